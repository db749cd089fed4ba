/*
 * Hosts a CharacterSpellsFragment for one character, using the theme chosen in preferences and an
 * action bar titled Spells with up navigation. The item id from the launching intent is passed on
 * as a fragment argument. Leaving through the home button saves the fragment's data before
 * finishing.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * An activity showing the spells of a single character.
 */
public class CharacterSpellsActivity extends AppCompatActivity {

	private CharacterSpellsFragment fragment;
	
	@SuppressLint("NewApi") @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the inflated views use it; a preference other
        // than "0" or "1" keeps the default theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0"))
        		this.setTheme(R.style.AppTheme);
        else
	        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1"))
	    		this.setTheme(R.style.AppDarkTheme);

        setContentView(R.layout.activity_item_detail);

        // Any exception while configuring the action bar, such as a missing bar, is swallowed so
        // the activity still opens.
        try
        {
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	            ActionBar actionBar = getSupportActionBar();
	            actionBar.setDisplayShowTitleEnabled(true);
	            actionBar.setDisplayHomeAsUpEnabled(true);
	            actionBar.setTitle("Spells");
	        }
        }
        catch (Exception e)
        {
        	
        }

        
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and the home button looks it up there.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // Defaults to -1 when the intent carries no item_id.
            arguments.putInt("item_id",		getIntent().getIntExtra("item_id", -1));
            
            fragment = new CharacterSpellsFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.item_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();	

        if (id == android.R.id.home) {

        	// Saves before finishing so edits are kept when the user navigates up.
        	if (fragment == null)
        		fragment = (CharacterSpellsFragment) getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
        	fragment.saveData();

            finish();
        	
        	
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }
}

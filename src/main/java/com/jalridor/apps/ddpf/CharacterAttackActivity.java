/*
 * Hosts a CharacterAttackFragment in the shared detail container and shows an Up button with the
 * title "Equipment". The theme comes from the "pref_theme" preference. The character position,
 * passed in the intent under ARG_ITEM_ID, is copied into the fragment's arguments only when the
 * activity is first created. Pressing Up makes the fragment save its fields and equipment rows
 * before the activity finishes.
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
 * An activity showing the equipment sheet of a character.
 */
public class CharacterAttackActivity extends AppCompatActivity {

    /**
     * Assigned only in the savedInstanceState == null branch, so after a recreation it stays null
     * until the Up handler looks the fragment up by container id.
     */
    private CharacterAttackFragment fragment;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so that the inflated layout uses it. "0"
        // selects the light theme, "1" the dark one, and any other value keeps the theme declared
        // for the activity.
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }

        // Set the detail container layout
		setContentView(R.layout.activity_item_detail);

		// Any exception while setting up the action bar is swallowed, and the activity then runs
		// without the title and Up button.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Show the Up button in the action bar.
				ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle("Equipment");
			}
		} catch (Exception ex) {

		}
		// savedInstanceState is non-null when there is fragment state
		// saved from previous configurations of this activity
		// (e.g. when rotating the screen from portrait to landscape).
		// In this case, the fragment will automatically be re-added
		// to its container so we don't need to manually add it.
		if (savedInstanceState == null) {
			// Create the detail fragment and add it to the activity
			// using a fragment transaction.
			Bundle arguments = new Bundle();
			// A missing extra becomes -1, which the fragment treats as having no list position.
			arguments.putInt(CharacterAttackFragment.ARG_ITEM_ID,
					getIntent().getIntExtra(CharacterAttackFragment.ARG_ITEM_ID, -1));
			fragment = new CharacterAttackFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, fragment).commit();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
            // After a configuration change the fragment was re-added by the system
            if (fragment == null) {
                fragment = (CharacterAttackFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.item_detail_container);
            }
            if (fragment != null) {
                // Saving here, before finish, means edits are written even though the fragment's
                // own onPause will also save them.
                fragment.saveData();
            }
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Hosts a CharacterClassFragment in the shared detail container and shows an Up button with the
 * title "Character Class". The theme comes from the "pref_theme" preference. The character
 * position from the intent is handed to the fragment only on first creation; after a recreation
 * the system restores the fragment. Pressing Up asks the fragment to save its class levels, then
 * finishes.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalridor.apps.ddpf.content.mPrefs;

public class CharacterClassActivity extends AppCompatActivity {

	/**
	 * Assigned only when this activity creates the fragment itself, so it is null after a
	 * recreation until the Up handler finds it by container id.
	 */
	private CharacterClassFragment fragment;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Applied before setContentView so the layout inflates with it. "0" gives the light theme,
        // "1" the dark one, and other values keep the declared theme.
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
		// Set the detail container layout
		setContentView(R.layout.activity_item_detail);

		// Exceptions while configuring the action bar are swallowed, leaving the activity without
		// the title or Up button.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Show the Up button in the action bar.
				ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle("Character Class");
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
			// A missing extra is passed on as -1.
			arguments.putInt(CharacterClassFragment.ARG_ITEM_ID,
					getIntent().getIntExtra(CharacterClassFragment.ARG_ITEM_ID, -1));
			fragment = new CharacterClassFragment();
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
                fragment = (CharacterClassFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.item_detail_container);
            }
            if (fragment != null) {
                // Saves explicitly before finishing; the fragment's onStop saves again later.
                fragment.saveData();
            }
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

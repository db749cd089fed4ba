/*
 * Hosts a CharacterFeatsFragment in the shared detail container and shows an Up button with the
 * title "Feats". The theme comes from the "pref_theme" preference. The character position from the
 * intent becomes the fragment's ARG_ITEM_ID argument only on first creation; after a recreation
 * the system restores the existing fragment. Pressing Up makes the fragment save, then finishes
 * the activity.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.jalridor.apps.ddpf.content.mPrefs;

public class CharacterFeatsActivity extends AppCompatActivity {

    /**
     * Assigned only in the first-creation branch, so it is null after a recreation until the Up
     * handler looks the fragment up.
     */
    private CharacterFeatsFragment fragment;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set before setContentView so the inflated views use it. "0" means the light theme, "1"
        // the dark one, and anything else keeps the declared theme.
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");
        if (theme.equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (theme.equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
		// Set the detail container layout
		setContentView(R.layout.activity_item_detail);

		// Failures while configuring the action bar are caught and ignored, leaving no title or Up
		// button.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Show the Up button in the action bar.
				ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle("Feats");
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
			arguments.putInt(CharacterFeatsFragment.ARG_ITEM_ID,
					getIntent().getIntExtra(
							CharacterFeatsFragment.ARG_ITEM_ID, -1));
			fragment = new CharacterFeatsFragment();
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
                fragment = (CharacterFeatsFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.item_detail_container);
            }
            if (fragment != null) {
                // The fragment saves its data before the activity finishes.
                fragment.saveData();
            }
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

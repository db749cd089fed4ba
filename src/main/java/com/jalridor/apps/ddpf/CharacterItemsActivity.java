/*
 * Hosts a CharacterItemsFragment in the shared detail container, so one character's inventory
 * fills the screen. It picks a theme from the pref_theme preference and titles the action bar
 * "Inventory". It also adds an Up button that saves the fragment's rows before finishing. The
 * intent's item_id is passed through unchanged as the fragment argument.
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
 * Activity hosting a {@link CharacterItemsFragment} showing a character's
 * inventory.
 */
public class CharacterItemsActivity extends AppCompatActivity  {

	private CharacterItemsFragment itemsFragment;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is set before setContentView so the inflated layout uses it. A value other
		// than "0" or "1" leaves the theme declared for the activity.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			this.setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			this.setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.activity_item_detail);

		// Any exception here, such as a missing action bar, is swallowed so the screen still opens
		// without a title bar.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setTitle("Inventory");

			}
		} catch (Exception e) {
		}

		// On recreation the fragment manager restores the fragment it already holds, so a new one
		// is added only on the first creation; itemsFragment is assigned only in this branch, and
		// the Up handler looks the restored one up.
		if (savedInstanceState == null) {

			Bundle arguments = new Bundle();
			// Defaults to -1 when the intent lacks item_id; the fragment treats this value as a
			// position in ItemContent.ITEMS.
			arguments.putInt("item_id", getIntent()
					.getIntExtra("item_id", -1));
			itemsFragment = new CharacterItemsFragment();
			itemsFragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.item_detail_container, itemsFragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Saves explicitly before finish; the fragment's onStop will save the same rows again.
			if (itemsFragment == null) {
				itemsFragment = (CharacterItemsFragment) getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
			}
			itemsFragment.saveData();
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

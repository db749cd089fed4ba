/*
 * Builds the summon-table screen and applies the saved theme before the layout is inflated. It
 * then adds one button for each entry of the summon table array, tagging each button with its
 * one-based position. A click passes that tag to the database helper and then checks
 * ItemContent.ITEMS. The result screen opens only when that list has rows; otherwise the helper's
 * no-results message shows.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * Rule tables opened from the spell search screen: one button per summon monster table; a click
 * loads that table's monsters and shows them in the result list.
 */
public class TableListActivity extends AppCompatActivity {

	/**
	 * Set in onCreate before any button exists, so a click always finds it set.
	 */
	MySQLiteHelper dbHelper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value other than "0" or "1" leaves the manifest's theme in place.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}
		setContentView(R.layout.tablelist);
		setTitle("Tables");
		// Any exception here, such as a null action bar, is swallowed, and the screen goes on
		// without title or up arrow.
		try {
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
		}
		dbHelper = new MySQLiteHelper(this);

		// The tag is the table's column number in LoadSummonMonsters (1-9).
		LinearLayout container = (LinearLayout) findViewById(R.id.tableContainer);
		String[] tables = getResources().getStringArray(R.array.srch_summon_tables);
		for (int i = 0; i < tables.length; i++) {
			Button button = new Button(this);
			button.setText(tables[i]);
			// For example, the third entry of the array gets tag 3.
			button.setTag(i + 1);
			button.setOnClickListener(new TableClickListener(this));
			container.addView(button);
		}
	}

	void handleTableClick(View v) {
		dbHelper.LoadSummonMonsters((Integer) v.getTag());
		if (ItemContent.ITEMS.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, ItemListActivity.class);
			startActivity(intent);
		} else {
			dbHelper.showNoResults(this);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow enabled in onCreate closes this screen and returns to the one beneath.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Screen for custom entries. It applies the theme chosen in preferences, shows the
 * customentryscherm layout with an Up button, and wires three buttons to listeners that edit,
 * export and add entries. Notes in notesField are written to the shared "notes" preference on
 * pause and destroy whenever the field is set.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

public class CustomEntryschermActivity extends AppCompatActivity {

	MySQLiteHelper dbHelper = null;
	private EditText notesField;

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme must be set before setContentView so the inflated views pick it up. "0" gives
		// the light theme, "1" the dark one, and any other value keeps the theme already set.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs
				.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.customentryscherm);

		// Any failure while setting up the action bar is swallowed, so the screen opens without
		// the Up button.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}

		dbHelper = new MySQLiteHelper(this);

		Button b = (Button) findViewById(R.id.btnEdit);
		b.setOnClickListener(new OpenItemListClickListener(this));

        b = (Button) findViewById(R.id.btnExport);
        b.setOnClickListener(new ExportEntriesClickListener(this));

		b = (Button) findViewById(R.id.btnAdd);
		b.setOnClickListener(new OpenHomebrewClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (notesField != null)
			mPrefs.setStringPref(this, "notes", notesField.getText().toString());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		switch (item.getItemId()) {
		// Up simply finishes this activity, returning to whatever screen launched it.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so the options menu has no items.
		return true;
	}

	// Notes
	@Override
	public void onPause() {
		super.onPause();

		if (notesField != null)
			mPrefs.setStringPref(this, "notes", notesField.getText().toString());
	}
}

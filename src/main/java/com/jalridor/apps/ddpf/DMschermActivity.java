/*
 * Hub screen for the DM tools. After applying the preferred theme and an Up button, it loads the
 * free-form notes from the "notes" preference into notesField. It then wires each tool button to a
 * listener that opens that tool. The notes are saved back under the same key on both pause and
 * destroy, the key CustomEntryschermActivity also writes.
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

public class DMschermActivity extends AppCompatActivity {

	MySQLiteHelper dbHelper = null;
	private EditText notesField;
	
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Theme choice must come before setContentView; "0" is light, "1" is dark, and other
		// values keep the theme already set.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs
				.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.dmscherm);

		// Sets the title in code so it does not depend on the manifest label.
		setTitle("DM Tools");

		// Home als terug-knop tonen
		try {
			// Failures here are swallowed, leaving the screen without an Up button.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}

		dbHelper = new MySQLiteHelper(this);

		// DnD Notes
		notesField = (EditText) findViewById(R.id.editNotes);
		// An empty string is the default when no notes have been saved yet.
		notesField.setText(mPrefs.getStringPref(this, "notes", ""));
		
		// One variable is reused for each tool button, since every button only needs its listener
		// set once.
		Button btnAdd = (Button) findViewById(R.id.ButtonHomebrew);
		btnAdd.setOnClickListener(new DmToCustomEntryListener(this));

		btnAdd = (Button) findViewById(R.id.btnInitiative);
		btnAdd.setOnClickListener(new OpenInitiativeTrackerListener(this));

		btnAdd = (Button) findViewById(R.id.EncounterTools);
		btnAdd.setOnClickListener(new OpenEncounterListener(this));

		btnAdd = (Button) findViewById(R.id.DungeonGenerator);
		btnAdd.setOnClickListener(new OpenDungeonClickListener(this));

		btnAdd = (Button) findViewById(R.id.btnRoller);
		btnAdd.setOnClickListener(new OpenRollDiceClickListener(this));

		btnAdd = (Button) findViewById(R.id.btnXP);
		btnAdd.setOnClickListener(new OpenXpClickListener(this));

        btnAdd = (Button) findViewById(R.id.ButtonGoods);
        btnAdd.setOnClickListener(new DmGoodsListener(this));

        btnAdd = (Button) findViewById(R.id.Locations);
        btnAdd.setOnClickListener(new DmLocationsListener(this));

		btnAdd = (Button) findViewById(R.id.Stories);
		btnAdd.setOnClickListener(new OpenStoriesClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Saving here as well as in onPause keeps the latest notes even if only one of the two
		// callbacks runs.
		if (notesField != null)
			mPrefs.setStringPref(this, "notes", notesField.getText().toString());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up finishes this screen instead of going to a fixed parent.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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

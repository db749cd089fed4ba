/*
 * Builds a screen with two searches: spells and psionic powers. It applies the saved theme, then
 * fills spinners from the database helper with schools, subschools, level names and level numbers
 * for spells, and level numbers and level names for powers. The spell level-name and level-number
 * spinners each get a selection listener that holds the school spinner and the other level
 * spinner, so the two are cross-wired. A single click listener receives all the spell filters and
 * the sort toggle. The power section has its own search button, Enter-key listener and list
 * button, and the up arrow closes the screen.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

public class SearchSpellSchermActivity extends AppCompatActivity {

	MySQLiteHelper dbHelper = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setting the theme has to come before setContentView. Only "0" and "1" change it, and any
		// other stored value keeps the declared theme.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.spellscherm);
		setTitle("Search Spells");
		// An exception from the action-bar setup is dropped, so the spinners are still built.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}
		dbHelper = new MySQLiteHelper(this);

		// pak de elementen op het scherm
		EditText nameEdit = (EditText) findViewById(R.id.editName);
		String[] schools = dbHelper.loadSchools();
		final Spinner schoolSpinner = (Spinner) findViewById(R.id.spinnerSchool);
		ArrayAdapter<String> arraySP = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, schools);
		arraySP.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		schoolSpinner.setAdapter(arraySP);

		String[] subSchools = dbHelper.loadSubSchools();
		Spinner subSchoolSpinner = (Spinner) findViewById(R.id.SpinnerSubschool);
		ArrayAdapter<String> arraySS = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subSchools);
		arraySS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		subSchoolSpinner.setAdapter(arraySS);

		String[] levels = dbHelper.loadLevelNames();
		final Spinner levelSpinner = (Spinner) findViewById(R.id.SpinnerLevel);
		ArrayAdapter<String> arrayLN = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, levels);
		arrayLN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelSpinner.setAdapter(arrayLN);

		String[] levelnumber = dbHelper.loadLevels();
		final Spinner levelNumberSpinner = (Spinner) findViewById(R.id.SpinnerLevelNumber);
		ArrayAdapter<String> arrayL = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, levelnumber);
		arrayL.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelNumberSpinner.setAdapter(arrayL);
		// The level-name spinner's listener holds the school spinner and the level-number spinner.
		// The listener on the next line holds the mirror pair, so a change on either level spinner
		// reaches a listener that can see the other.
		levelSpinner.setOnItemSelectedListener(new SchoolSpinnerListener(this,
																			   schoolSpinner,
																	           levelNumberSpinner));
		levelNumberSpinner.setOnItemSelectedListener(new SchoolSpinnerSelectionListener(this,
																								  schoolSpinner,
																								  levelSpinner));

		// The sort toggle gets its own click listener and is also passed into the search listener,
		// so both work on one view.
		final CheckedTextView chkSort = (CheckedTextView) findViewById(R.id.checkedSortLevel);
		chkSort.setOnClickListener(new CheckedTextToggleClickListener(this));
		Button btnsearch = (Button) findViewById(R.id.btnSpells);
		// The arguments are name, school, subschool, level name, level number and sort toggle, in
		// that order.
		btnsearch.setOnClickListener(new SpellSearchClickListener(this, nameEdit, schoolSpinner, 
				     															subSchoolSpinner, levelSpinner, 
				     															levelNumberSpinner,chkSort));
		nameEdit.setOnEditorActionListener(new SpellSearchEditorActionListener(this, btnsearch));
		
		// bind handler
		final Button btnOpen = (Button) findViewById(R.id.btnBookmarks);
		btnOpen.setOnClickListener(new SpellListOpenListener(this));

		final Button btnTables = (Button) findViewById(R.id.btnTables);		
		btnTables.setOnClickListener(new TableListOpenListener(this));
		
		// loadLevels is called a second time here so the power level-number spinner gets its own
		// adapter, separate from the spell one.
		String[] levelnumberPsi = dbHelper.loadLevels();
		final Spinner levelNumberPsiSpinner = (Spinner) findViewById(R.id.SpinnerLevelPsi);
		ArrayAdapter<String> arrayLPS = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, levelnumberPsi);
		arrayLPS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelNumberPsiSpinner.setAdapter(arrayLPS);
		String[] levelsPsi = dbHelper.loadPsiLevels();
		final Spinner levelsPsiSpinner = (Spinner) findViewById(R.id.SpinnerLevelPsiName);
		ArrayAdapter<String> arrayLPSN = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, levelsPsi);
		arrayLPSN.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelsPsiSpinner.setAdapter(arrayLPSN);
		
		final Button btnPsiSearch = (Button) findViewById(R.id.btnPowers);
		// Only the two power spinners are passed in. The power name field is bound afterwards
		// through its own editor listener.
		btnPsiSearch.setOnClickListener(new SearchPsiClickListener(this,levelNumberPsiSpinner,levelsPsiSpinner));

		final EditText psiText = (EditText) findViewById(R.id.editPsiName);
		// Each text field gets a listener bound to its own section's button, so the spell and
		// power searches stay separate.
		psiText.setOnEditorActionListener(new SearchEditorActionListener(this,
				 													           btnPsiSearch));
		final Button btnOpenPsi = (Button) findViewById(R.id.btnBookmarksPsi);
		btnOpenPsi.setOnClickListener(new OpenPowerListListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with no inflated items keeps the menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The home id is the up arrow, and finish returns to the screen that opened this one.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

}

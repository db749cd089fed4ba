/*
 * Builds the monster search screen. It applies the saved theme, loads environments, types,
 * challenge ratings and alignments from the database helper into four spinners, and passes all of
 * them, plus a sort toggle, to one search click listener. The name field's Enter key is routed to
 * a listener that holds the search button, and a second button opens a saved monster list. The up
 * arrow closes the screen.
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

public class SearchMonsterSchermActivity extends AppCompatActivity {

	MySQLiteHelper dbHelper = null;
	EditText nameEdit;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style is chosen before setContentView so the layout inflates with it. Values other
		// than "0" or "1" leave the activity's declared theme in place.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.monsterscherm);
		setTitle("Search Monsters");
		// Failures while setting up the action bar are ignored, so the rest of onCreate still
		// runs.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}
		dbHelper = new MySQLiteHelper(this);
		nameEdit = (EditText) findViewById(R.id.editName);

		// haal de filters op uit de database en vul met deze de spinners
		String[] areas = dbHelper.loadEnvironments();
		Spinner spinnerArea = (Spinner) findViewById(R.id.spinnerEncounterArea);
		ArrayAdapter<String> arrayA = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, areas);
		arrayA.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerArea.setAdapter(arrayA);

		String[] types = dbHelper.loadMonsterTypes();
		Spinner spinnerType = (Spinner) findViewById(R.id.SpinnerType);
		ArrayAdapter<String> arrayT = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, types);
		arrayT.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerType.setAdapter(arrayT);

		String[] challenges = dbHelper.loadMonsterCR();
		Spinner spinnerCR = (Spinner) findViewById(R.id.SpinnerChallenge);
		ArrayAdapter<String> arrayC = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, challenges);
		arrayC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCR.setAdapter(arrayC);

		String[] allignments = dbHelper.loadMonsterAlignments();
		Spinner spinnerAl = (Spinner) findViewById(R.id.SpinnerAllignment);
		ArrayAdapter<String> arrayAl = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, allignments);
		arrayAl.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAl.setAdapter(arrayAl);

		// The same CheckedTextView is given to its own toggle listener and to the search listener,
		// so both hold one shared view.
		CheckedTextView txtSort = (CheckedTextView) findViewById(R.id.checkedSortCR);
		txtSort.setOnClickListener(new ToggleCheckListener(this));

		Button btnSearch = (Button) findViewById(R.id.btnSearch);
		// The spinners are passed in area, type, challenge and alignment order, followed by the
		// sort toggle.
		btnSearch.setOnClickListener(new SearchMonsterClickListener(this, spinnerArea, 
				 													spinnerType, 
				    												spinnerCR, 
				    												spinnerAl,
				    												txtSort));

		// The listener receives the search button rather than the spinners.
		nameEdit.setOnEditorActionListener(new SearchEnterKeyListener(this, btnSearch));

		// bind handler
		final Button btnOpen = (Button) findViewById(R.id.btnBookmarks);
		btnOpen.setOnClickListener(new MonsterListLoadListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are added, and returning true still lets the menu be created.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow finishes this activity, and any other item is left to the superclass.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}
}

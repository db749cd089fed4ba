/*
 * Builds the item and equipment search screen. It applies the saved theme, fills four spinners
 * from the database helper and hands them to listener objects. The item search button gets the
 * item category and subcategory spinners, and the equipment button gets the family and category
 * spinners. Each name field's Enter key goes to an editor listener that holds its own section's
 * button. All wiring happens once in onCreate, and the action-bar up arrow closes the screen.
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
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

public class SearchItemSchermActivity extends AppCompatActivity {
	MySQLiteHelper dbHelper = null;
	EditText nameEdit;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView so the inflated layout picks it up. "0"
		// selects the light style, "1" the dark one, and any other value keeps the theme declared
		// for the activity.
		if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}

		setContentView(R.layout.itemscherm);
		setTitle("Search Items");

		// Any exception while setting up the action bar is swallowed, for example when
		// getSupportActionBar returns null, so the screen still builds, only without the up arrow.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}
		// The helper must exist before the spinners below are filled, because each of their value
		// arrays is loaded through it.
		dbHelper = new MySQLiteHelper(this);

		nameEdit = (EditText) findViewById(R.id.editName);

		// haal de filters op uit de database en vul met deze de spinners
		String[] itemCats = dbHelper.loadItemCategories();
		Spinner itemcatsSpinner = (Spinner) findViewById(R.id.spinnerCategory);
		ArrayAdapter<String> arrayIC = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, itemCats);
		arrayIC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itemcatsSpinner.setAdapter(arrayIC);

		String[] subCats = dbHelper.loadItemSubcategories();
		Spinner itemsubcatsSpinner = (Spinner) findViewById(R.id.SpinnerSubcategory);
		ArrayAdapter<String> arraySC = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, subCats);
		arraySC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		itemsubcatsSpinner.setAdapter(arraySC);

		// haal de filters op uit de database en vul met deze de spinners
		String[] equipFams = dbHelper.loadEquipmentFamilies();
		// Overwrites the first equipment family label so the top spinner entry always reads "All".
		// This needs the loaded array to hold at least one entry.
		equipFams[0] = "All";
		Spinner equipfamsSpinner = (Spinner) findViewById(R.id.spinnerCategoryEQ);
		ArrayAdapter<String> arrayEF = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, equipFams);
		arrayEF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		equipfamsSpinner.setAdapter(arrayEF);

		String[] equipCats = dbHelper.loadEquipmentCategories();
		Spinner equipcatsSpinner = (Spinner) findViewById(R.id.SpinnerSubcategoryEQ);
		ArrayAdapter<String> arrayEC = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, equipCats);
		arrayEC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		equipcatsSpinner.setAdapter(arrayEC);

		Button btnsearch = (Button) findViewById(R.id.btnSearch);
		btnsearch.setOnClickListener(new SearchItemClickListener(this, itemcatsSpinner, 
				    															  itemsubcatsSpinner));

		nameEdit.setOnEditorActionListener(new SearchItemEditorActionListener(this, btnsearch));
		// bind handler
		final Button btnOpen = (Button) findViewById(R.id.btnBookmarks);
		btnOpen.setOnClickListener(new SearchItemOpenItemsListener(this));

		final Button btnEquipment = (Button) findViewById(R.id.btnEquipment);
		btnEquipment.setOnClickListener(new SearchEquipmentClickListener(this, equipfamsSpinner, 
				   																	  equipcatsSpinner));
		
		final EditText equipText = (EditText) findViewById(R.id.editEquipName);

		// This is a second instance of the same editor listener class, bound to the equipment
		// button rather than the item search button.
		equipText.setOnEditorActionListener(new SearchItemEditorActionListener(this,
																					 btnEquipment));
		final Button btnOpenEquip = (Button) findViewById(R.id.btnBookmarksEq);
		btnOpenEquip.setOnClickListener(new SearchItemOpenEquipmentListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding items, so no menu entries appear and the action bar carries
		// only the up arrow.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// android.R.id.home is the up arrow enabled in onCreate, and finishing returns to the
		// previous screen. Every other id falls through to the default handling.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);

	}
}

/*
 * Builds the class search screen, which also holds the race search controls. onCreate applies the
 * preferred theme, enables the up button, opens a MySQLiteHelper, fills the type and alignment
 * spinners from it, and attaches a listener to each of the four buttons. The keyboard action in
 * either name box triggers the matching search button through EditorActionListener. dbHelper and
 * nameField are package-private fields set in onCreate, so they are null until it runs.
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

public class SearchClassSchermActivity extends AppCompatActivity {
	/**
	 * Created in onCreate and null until then.
	 */
	MySQLiteHelper dbHelper = null;
    /**
     * Kept as a field, unlike the race name box, so other classes in the package can read it.
     */
    EditText nameField;

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme must be set before setContentView; "0" is light, "1" is dark, and any other
        // value keeps the default.
        if(mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        }
        else if(mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }
		setContentView(R.layout.classcherm);
		setTitle("Search Classes");

        // Enable the ActionBar back button
        try {
            // The empty catch means a missing action bar only drops the up button instead of
            // crashing onCreate.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
        }
		
		//Initiate database connection
		dbHelper = new MySQLiteHelper(this);

        nameField = (EditText)findViewById(R.id.editName);
		// Synchronize spinner to type array
		String[] species = dbHelper.loadClassTypes();
		// The spinner lists whatever loadClassTypes returns, in that order.
		Spinner typeSpinner = (Spinner) findViewById(R.id.SpinnerType);
		ArrayAdapter<String> spcAdapter = new ArrayAdapter<>(this,
			   android.R.layout.simple_spinner_item, species);
		spcAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(spcAdapter);

        // Synchronize spinner to alignment array
        String[] classAlignments = dbHelper.loadClassAlignments();
        Spinner alignmentSpinner = (Spinner) findViewById(R.id.SpinnerAlignment);
        ArrayAdapter<String> spnAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, classAlignments);
        spnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alignmentSpinner.setAdapter(spnAdapter);
		
		//Add click listener to search button
		Button button = (Button) findViewById(R.id.btnSearch);
		// The search listener keeps both spinners so it reads their selections when clicked, not
		// when built.
		button.setOnClickListener(new SearchClassClickListener(this, typeSpinner, alignmentSpinner));
        // The keyboard action in the class name box reuses the search button's click handling.
        nameField.setOnEditorActionListener(new EditorActionListener(this, button));

        //Add click listener to bookmarks button
        Button clButton = (Button) findViewById(R.id.btnBookmarks);
        clButton.setOnClickListener(new LoadClassItemsClickListener(this));

        //Add click listener to race search button
        Button srButton = (Button) findViewById(R.id.btnSearchRace);
        srButton.setOnClickListener(new ClassRaceSearchClickListener(this));
        EditText raceEdit = (EditText)findViewById(R.id.editRaceName);
        // The race name box forwards its keyboard action to the race search button, not the class
        // one.
        raceEdit.setOnEditorActionListener(new EditorActionListener(this, srButton));

        //Add click listener to race bookmarks button
        Button rbButton = (Button) findViewById(R.id.btnBookmarksRace);
        // Race bookmarks get their own listener, separate from the class bookmarks button.
        rbButton.setOnClickListener(new SearchRaceListClickListener(this));
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button finishes the screen; other items go to the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items, so no menu entries are added.
		return true;
	}
}

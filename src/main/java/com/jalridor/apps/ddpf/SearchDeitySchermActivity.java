/*
 * Builds the deity search screen. onCreate applies the preferred theme, enables the up button,
 * opens a MySQLiteHelper, fills a type spinner with deity types and an alignment spinner with the
 * class alignment list, and attaches the search and bookmarks listeners. The keyboard action in
 * the name box triggers the search button. dbHelper and nameField are package-private fields set
 * in onCreate.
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

public class SearchDeitySchermActivity extends AppCompatActivity {
	/**
	 * Created in onCreate and null until then.
	 */
	MySQLiteHelper dbHelper = null;
    /**
     * Package-private so other classes in the package can read the typed deity name.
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
		setContentView(R.layout.deityscherm);
		setTitle("Search Deities");

        // Enable the ActionBar back button
        try {
            // The empty catch means a missing action bar only drops the up button.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception e) {
        }
		
		//Initiate database connection
		dbHelper = new MySQLiteHelper(this);

		// Synchronize spinner to type array
        nameField = (EditText)findViewById(R.id.editName);
		// The type spinner lists deity types in the order the helper returns them.
		String[] types = dbHelper.loadDeityTypes();
		Spinner typeSpinner = (Spinner) findViewById(R.id.SpinnerType);
		ArrayAdapter<String> spcAdapter = new ArrayAdapter<>(this,
			   android.R.layout.simple_spinner_item, types);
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
		Button button1 = (Button) findViewById(R.id.btnSearch);
		// The search listener keeps both spinners and reads their selections at click time.
		button1.setOnClickListener(new SearchDeityAdvancedClickListener(this, typeSpinner, alignmentSpinner));
        // The keyboard action in the name box reuses the search button's click handling.
        nameField.setOnEditorActionListener(new SearchDeityEditorActionListener(this, button1));
		
		//Add click listener to bookmarks button
		Button button2 = (Button) findViewById(R.id.btnBookmarks);
		// The bookmarks button gets its own listener, separate from the search.
		button2.setOnClickListener(new SearchDeityListClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        return true;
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
}

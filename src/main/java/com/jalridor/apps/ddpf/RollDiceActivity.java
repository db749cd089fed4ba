/*
 * Sets up the dice rolling screen. onCreate applies the theme from preferences, shows an up button
 * in the action bar, fills one spinner with die types and another with advantage modes, and gives
 * the roll button a RollDiceListener that holds both spinners. A single Random is created per
 * onCreate and kept in a field.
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
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.Random;

public class RollDiceActivity extends AppCompatActivity {
	/**
	 * Set in onCreate and null before it runs.
	 */
	Random random;

    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // setTheme must run before setContentView for the layout to use it; "0" selects the light
        // theme, "1" the dark one, and any other value keeps the default theme.
        if(mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            setTheme(R.style.AppTheme);
        }
        else if(mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            setTheme(R.style.AppDarkTheme);
        }
		setContentView(R.layout.dicescherm);
		setTitle("Rolling Dice");
		random = new Random();
		
		// Enable the ActionBar back button
		try {
			// The empty catch means a missing action bar leaves the screen without an up button
			// rather than crashing onCreate.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
		} catch (Exception e) {
		}
		
		// Synchronize spinner to string array of dice types
		String[] diceTypes = {"d3", "d4", "d6", "d8", "d10", "d12", "d20", "d100", "Color", "Alignment"};
		Spinner typeSpinner = (Spinner) findViewById(R.id.SpinnerDice);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
			   android.R.layout.simple_spinner_item, diceTypes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);
		
		// Synchronize spinner to string array of advantage modes
		String[] advTypes = {"Normal", "Advantage", "Disadvantage"};
		Spinner advSpinner = (Spinner) findViewById(R.id.SpinnerAdvantage);
		ArrayAdapter<String> adpAdv = new ArrayAdapter<>(this,
			   android.R.layout.simple_spinner_item, advTypes);
		adpAdv.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		advSpinner.setAdapter(adpAdv);
		
		// Set click listener for roll button
		Button rollButton = (Button) findViewById(R.id.btnRoll);
		// The listener keeps both spinners, so it can read the selected die and advantage mode at
		// click time.
		rollButton.setOnClickListener(new RollDiceListener(this, typeSpinner, advSpinner));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items, so no menu entries are added.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	// The up button closes this screen; every other item goes to the default handling.
	    	case android.R.id.home:
	        	finish();
	        	return true;
	    }
	    return super.onOptionsItemSelected(item);
	}
}

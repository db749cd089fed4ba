/*
 * Builds the encounter tools screen. After choosing the theme, it fills five spinners: gender and
 * race from the name generator, an encounter count, environments from the database helper, and an
 * encounter level. These spinners and the gold box are then handed to the click listeners for
 * names, encounters and loot. Three bookmark buttons get listeners that receive only this
 * activity. Both helpers are created here and kept in package-visible fields.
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
import com.jalridor.apps.ddpf.content.RandomNameGenerator;
import com.jalridor.apps.ddpf.content.mPrefs;

/**
 * Class for the Encounter Generate Screen.
 */
public class EncounterActivity extends AppCompatActivity {
	/**
	 * Both are created in onCreate before any listener is attached.
	 */
	MySQLiteHelper dbHelper = null;
	RandomNameGenerator nameGenerator;
	
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView; values other than "0" or "1" keep the
        // default theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}
        setContentView(R.layout.randomgenerators);
        setTitle("Encounter Tools");

        // A null action bar throws inside the try, and the empty catch lets the screen open
        // without the up arrow.
        try {
     	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
     	    	ActionBar ab = getSupportActionBar();
     	        ab.setDisplayShowTitleEnabled(true);  
     			ab.setDisplayHomeAsUpEnabled(true);
     	    }
     	} catch (Exception e) { }

		dbHelper = new MySQLiteHelper(this);
        nameGenerator = new RandomNameGenerator(this);
        
        
        Spinner spinner = (Spinner) findViewById(R.id.spinnerGender);
        // The spinner shows the generator's genders array directly, so spinner positions match
        // that array's order.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nameGenerator.genders);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        Spinner spinnerR = (Spinner) findViewById(R.id.spinnerRace);
        ArrayAdapter<String> adapterR = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, nameGenerator.races);
        adapterR.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerR.setAdapter(adapterR);

        Button namebutton = (Button) findViewById(R.id.btnRandomName);
        // The race spinner is passed before the gender spinner, matching the constructor's
        // parameter order.
        namebutton.setOnClickListener(new RandomNamesClickListener(this, spinnerR, spinner));

        // Index 0 reads "All" instead of "0", and entries 1 to 99 are plain numbers.
        String[] spinvals = new String[100];
        for (int i = 0; i < 100; i++) {
        	spinvals[i] = "" + i;
        }
        spinvals[0] = "All";   	

        Spinner spinner2 = (Spinner) findViewById(R.id.spinnerEncounter);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinvals);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);        
        
        // Environment names are loaded once here, so the spinner lists whatever the database held
        // when the screen was created.
        String[] evals = dbHelper.loadEnvironments();
        
        Spinner spinner3 = (Spinner) findViewById(R.id.spinnerEncounterArea);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, evals);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);          
        
        // The gold box is not used on this screen itself; it is passed, with the level spinner, to
        // the loot listener.
        EditText goldText = (EditText) findViewById(R.id.editGold);        
        Button encounterbutton = (Button) findViewById(R.id.btnEncounter);
        encounterbutton.setOnClickListener(new GenerateEncounterClickListener(this, spinner2, spinner3));       
        
        // generate spinner for Encounter Levels
        String[] spinnervals = new String[21];
        // Index 0 becomes "-", followed by "1" to "20".
        for (int i = 0; i < 21; i++) {
        	spinnervals[i] = "" + i;
        }
        spinnervals[0] = "-";
        
        Spinner spinner4 = (Spinner) findViewById(R.id.spinnerEL);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnervals);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);  
        
       Button lootbutton = (Button) findViewById(R.id.btnLoot);
       lootbutton.setOnClickListener(new GenerateLootClickListener(this, goldText, spinner4));       
       
       // Each bookmark button's listener gets only this activity.
       Button itembutton = (Button) findViewById(R.id.btnItemBookmarks);
       itembutton.setOnClickListener(new EncounterItemsListener(this));       
       
       Button spellbutton = (Button) findViewById(R.id.btnSpellBookmarks);
       spellbutton.setOnClickListener(new EncounterSpellsListener(this));       

       Button monsterbutton = (Button) findViewById(R.id.btnMonsterBookmarks);
       monsterbutton.setOnClickListener(new EncounterMonstersListener(this));       
	}
	
    @Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The up arrow finishes this screen; every other item goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
		     finish();
		     return true;
		} else {
		      return super.onOptionsItemSelected(item);
	    }
	}

	public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
	
	@Override
	public void onPause(){
		super.onPause();
	}
 }

/*
 * Runs the dungeon generator screen. onCreate applies the saved theme, builds the layout, and
 * wires the generate and save-image buttons and three seek bars to listener objects. Those
 * listeners receive this activity, which gives them access to its package-visible views.
 * generateLootPerRoom takes a gold amount, either typed or set by the chosen level, and builds one
 * expandable loot group per room by querying the database helper. That helper only exists after
 * onCreate, so the loot method must not run before it. A permission result with request code 112
 * only reports, by toast, whether storage writing was granted.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.DungeonView;
import com.jalridor.apps.ddpf.content.GroupChildAdapter;
import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class for the Dungeon Generate Screen.
 */
public class DungeonActivity extends AppCompatActivity {
	/**
	 * Created in onCreate and dereferenced by generateLootPerRoom, so loot cannot be made before
	 * onCreate has run.
	 */
	private MySQLiteHelper dbHelper = null;
	DungeonView dungeonCanvas;
	TextView roomSizeText;
	TextView maxRoomsText;
	TextView mapSizeText;
	SeekBar maxRoomsSeekBar;
	SeekBar maxSizeSeekBar;
	SeekBar mapSizeSeekBar;
    /**
     * Each call to generateLootPerRoom gives this list a new adapter, so the loot shown before is
     * replaced, not extended.
     */
    private ExpandableListView lootList;
    private GroupChildAdapter lootAdapter;
	
	/**
	 * function to generate loot for each of the given number of rooms.
	 */

    public void generateLootPerRoom(int r) {
        // Default amount, used when the box is empty and no level is chosen.
        int gold = 100000;
        EditText goldText = (EditText) findViewById(R.id.editGold);
        // Empty text keeps the default; only non-empty text is parsed.
        if (!goldText.getText().toString().equals("")) {
            // Non-numeric or out-of-int-range text is refused with a message, and no loot is made.
            try {
                gold = Integer.parseInt(goldText.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Fill in a valid amount of gold!", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A level from 1 to 20 replaces any typed or default amount, and "-" at index 0 leaves it
        // unchanged. For example, level 5 sets gold to 1600 even if 500 was typed, while "-" with
        // 500 typed keeps 500.
        Spinner levelspin = (Spinner)  findViewById(R.id.spinnerEL);
        if (levelspin.getSelectedItem().toString().equals("1"))
            gold=300;
        else if (levelspin.getSelectedItem().toString().equals("2"))
            gold=600;
        else if (levelspin.getSelectedItem().toString().equals("3"))
            gold=900;
        else if (levelspin.getSelectedItem().toString().equals("4"))
            gold=1200;
        else if (levelspin.getSelectedItem().toString().equals("5"))
            gold=1600;
        else if (levelspin.getSelectedItem().toString().equals("6"))
            gold=2000;
        else if (levelspin.getSelectedItem().toString().equals("7"))
            gold=2600;
        else if (levelspin.getSelectedItem().toString().equals("8"))
            gold=3400;
        else if (levelspin.getSelectedItem().toString().equals("9"))
            gold=4500;
        else if (levelspin.getSelectedItem().toString().equals("10"))
            gold=5800;
        else if (levelspin.getSelectedItem().toString().equals("11"))
            gold=7500;
        else if (levelspin.getSelectedItem().toString().equals("12"))
            gold=9800;
        else if (levelspin.getSelectedItem().toString().equals("13"))
            gold=13000;
        else if (levelspin.getSelectedItem().toString().equals("14"))
            gold=17000;
        else if (levelspin.getSelectedItem().toString().equals("15"))
            gold=22000;
        else if (levelspin.getSelectedItem().toString().equals("16"))
            gold=28000;
        else if (levelspin.getSelectedItem().toString().equals("17"))
            gold=36000;
        else if (levelspin.getSelectedItem().toString().equals("18"))
            gold=47000;
        else if (levelspin.getSelectedItem().toString().equals("19"))
            gold=61000;
        else if (levelspin.getSelectedItem().toString().equals("20"))
            gold=80000;

        List<String> listDataHeader = new ArrayList<>();
        ArrayList<String> listchild = new ArrayList<>();
        // LinkedHashMap keeps rooms in insertion order, and each key equals that room's header
        // string, so the adapter can find each group's children by title.
        Map<String, List<String>> listDataChild = new LinkedHashMap<String, List<String>>();
        ArrayList<ItemContent.Item> loot;
        int rooms = r;
        Log.v("Room","rooms:" + rooms);
        // Each room gets its own database draw with the same gold value; r of 0 or less leaves
        // both collections empty.
        for (int i=0; i<rooms;i++) {
            listDataHeader.add("Loot in room " + (i+1) + ":");
            loot = dbHelper.GenerateLootArray(gold);
            Log.v("Room","adding " + loot.size() + " items");
            // A new list for every room is needed, since the map keeps a reference to each list it
            // is given.
            listchild=new ArrayList<String>();
            for (int j=0;j<loot.size(); j++) {
                listchild.add(loot.get(j).name);
            }
            listDataChild.put("Loot in room " + (i+1) + ":", listchild);
        }
        lootAdapter = new GroupChildAdapter(this,listDataHeader,listDataChild);
        lootList.setAdapter(lootAdapter);
    }
	
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView to take effect; a value other than "0" or
        // "1" keeps the default theme.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
			setTheme(R.style.AppTheme);
		} else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
			setTheme(R.style.AppDarkTheme);
		}
         setContentView(R.layout.dungeonscherm);
         setTitle("Dungeon Generator");
         // getSupportActionBar can return null; the empty catch swallows any exception, so the
         // screen still opens, just without the up arrow.
         try {
     	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
     	    	ActionBar ab = getSupportActionBar();
     	        ab.setDisplayShowTitleEnabled(true);  
     			ab.setDisplayHomeAsUpEnabled(true);
     	    }
     	} catch (Exception e) { }

         dbHelper = new MySQLiteHelper(this);

        
        dungeonCanvas = (DungeonView) findViewById(R.id.dungeon_canvas);
        // Posted so the runnable runs later on the UI thread instead of inside onCreate.
        dungeonCanvas.post(new DungeonMapResizer(this));
        
        Button dungeonbutton = (Button) findViewById(R.id.btnDungeon);
        dungeonbutton.setOnClickListener(new DungeonGenerateClickListener(this));

        lootList = (ExpandableListView) findViewById(R.id.lootList);

        Button exportbutton = (Button) findViewById(R.id.btnSaveImage);
        exportbutton.setOnClickListener(new SaveImageClickListener( this));

         
        
        roomSizeText = (TextView) findViewById(R.id.textViewRoomSize);
        maxRoomsText = (TextView) findViewById(R.id.textViewMaxRooms);
        mapSizeText = (TextView) findViewById(R.id.textViewMapSize);
		
        maxSizeSeekBar = (SeekBar) findViewById(R.id.sbMaxSize);
        maxRoomsSeekBar = (SeekBar) findViewById(R.id.sbMaxRooms);
        mapSizeSeekBar = (SeekBar) findViewById(R.id.sbMapSize);
        
        // Each seek bar listener is built with this activity, so it can reach the label TextViews
        // looked up just above.
        mapSizeSeekBar.setOnSeekBarChangeListener(new MapSizeSeekListener(this));
        maxSizeSeekBar.setOnSeekBarChangeListener(new RoomSizeSeekListener(this));
        maxRoomsSeekBar.setOnSeekBarChangeListener(new MaxRoomsSeekListener(this));
		
        // The values are "-" followed by "1" to "20", exactly the strings generateLootPerRoom
        // compares against.
        String[] spinvals = new String[21];
        for (int i = 0; i < 21; i++) {
        	spinvals[i] = "" + i;
        }
        spinvals[0] = "-";   	

        Spinner spinner2 = (Spinner) findViewById(R.id.spinnerEL);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinvals);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);        
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}
    
	/**
	 * The up arrow closes this screen; every other item goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
		     finish();
		     return true;
		} else {
		      return super.onOptionsItemSelected(item);
	    }
	}

	/**
	 * Returns true without adding any items.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
	
	@Override
	public void onPause(){
		super.onPause();
	}

	
 	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 112 is handled. A grant does not repeat the export, so the user is
        // told to click again; an empty or denied result shows the warning toast.
        switch (requestCode) {
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                 	Toast.makeText(this, "You can now export the character (click again).", Toast.LENGTH_LONG).show();
                 } else {
                 	Toast toast = Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission"
                             , Toast.LENGTH_LONG);
                     toast.show();
                 }
                 return;
            }
        }
    }	
 }

/*
 * Shows one character sheet, fills its form from the character's key/value map, and writes edits
 * back to both the shared ItemContent.ITEMS list and the database through AddOrUpdateCharacter.
 * onCreate resolves which list entry to show from the "item_id" extra, gives each button a
 * listener object that holds this activity, and fills the fields. Ability modifiers and maximum HP
 * are recomputed whenever a score field loses focus. Back or Up first flushes any open sub-screen
 * fragment, then either saves silently or asks before saving a never-stored character. Both
 * exports need storage permission under request code 112; when it is missing they only request it,
 * and the user must trigger the export again.
 */
package com.jalridor.apps.ddpf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.jalridor.apps.ddpf.content.ExportHelper;
import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Activity showing and editing a single character sheet.
 */
public class CharacterSheetActivity extends AppCompatActivity {
    /**
     * Whether or not the activity is in two-pane mode, i.e. running on a tablet
     * device.
     */
    boolean twoPane;

    /**
     * The character
     */
    ItemContent.Item character;

    /**
     * HP slider; its maximum comes from the computed max HP in updateAbilityModifier, and its
     * position from the stored "currenthp" value.
     */
    SeekBar seekbar;

    /**
     * Index of the shown character in ItemContent.ITEMS; -1 means a new character that is not yet
     * in the list, and saveCharacter sets it to the appended index.
     */
    int itemId = -1;
    /**
     * Numeric form of character.id, used by both exports; it stays -1 when the id cannot be
     * parsed.
     */
    int characterId = -1;

    /**
     * Replaced by a newly built client on every updateWear call.
     */
    GoogleApiClient mGoogleApiClient;

    /**
     * Each score field's view tag is set in onCreate to its matching modifier field, and
     * updateAbilityModifier writes the modifier there.
     */
    EditText strScoreEdit;
    EditText wisScoreEdit;
    EditText conScoreEdit;
    EditText intScoreEdit;
    EditText chaScoreEdit;
    EditText dexScoreEdit;

    /**
     * Opened and closed around individual queries; showNewCharacterDialog builds a new helper if
     * this one is null or closed.
     */
    MySQLiteHelper dbHelper;

    /**
     * These remain null unless assigned elsewhere; onBackPressed saves only the ones that are set.
     */
    CharacterAttackFragment attackFragment = null;
    CharacterSkillsFragment skillsFragment = null;
    CharacterFeatsFragment featsFragment = null;
    CharacterSpellsFragment spellsFragment = null;
    CharacterItemsFragment itemsFragment = null;
    CharacterClassFragment classFragment = null;

    /**
     * Runs the delayed start task on a new thread.
     */
    public void delayedStart(int millis) {
        // The Handler is created on the calling thread, normally the UI thread, so the task can
        // post its work back to it after the delay.
        Handler handler = new Handler();
        DelayedStartTask thr = new DelayedStartTask(this, handler, millis);
        new Thread(thr).start();
    }

    @Override
    public void onBackPressed() {
        // Sub-screens are saved first so their data is stored before the sheet itself is saved and
        // the activity finishes.
        if(attackFragment != null) {
            attackFragment.saveData();
        }
        if(skillsFragment != null) {
            skillsFragment.saveData();
        }
        if(featsFragment != null) {
            featsFragment.saveData();
        }
        if(spellsFragment != null) {
            spellsFragment.saveData();
        }
        if(itemsFragment != null) {
            itemsFragment.saveData();
        }
        if(classFragment != null) {
            classFragment.saveData();
        }
        // A non-null dexScoreEdit means onCreate got as far as wiring the score fields; without it
        // there is no form to save, so the activity just finishes.
        if(dexScoreEdit != null) {
            // An id of "-1" marks a character that was never stored, so the user is asked whether
            // to keep it. The dialog's listeners do the saving or discarding, and finishing is
            // left to them.
            if (!character.id.equals("-1")) {
                this.saveCharacter();
                finish();
            } else {
                new AlertDialog.Builder(CharacterSheetActivity.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(getString(R.string.savechar_title))
                        .setMessage(getString(R.string.savechar))
                        .setPositiveButton(R.string.yes, new SaveCharacterListener(this))
                        .setNegativeButton(R.string.no, new ClearCharacterDataListener(this))
                        .show();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView to take effect; pref values other than "0"
        // and "1" keep the theme declared for the activity.
        if (mPrefs.getStringPref(this, "pref_theme", "0").equals("0")) {
            this.setTheme(R.style.AppTheme);
        } else if (mPrefs.getStringPref(this, "pref_theme", "0").equals("1")) {
            this.setTheme(R.style.AppDarkTheme);
        }
        setContentView(R.layout.charactersheet);

        // Only a fresh launch reads the intent. A recreated sheet (e.g. after a rotation) takes the
        // itemId that onSaveInstanceState kept, which a first save may have set.
        if (savedInstanceState == null) {
            try {
                itemId = getIntent().getIntExtra("item_id", -1);
            } catch (Exception aie) {
                itemId = -1;
            }
            Log.v("ID",""+itemId);
        } else {
            itemId = savedInstanceState.getInt("item_id", -1);
        }
        if (itemId == -1) {
            // Because itemId is -1 here, the size test always holds and short-circuits the lookup,
            // so a placeholder item with id "-1" and an empty map is put in the shared map, where
            // the sub-sheets of a never-saved character look it up. It stays out of the list, to
            // which the first save appends the character itself.
            if ((ItemContent.ITEMS.size() >= itemId) || (ItemContent.ITEMS.get(itemId) == null)) {
                HashMap<String, String> allitems = new HashMap<String, String>();

                ItemContent.ITEM_MAP.put("" + itemId, new ItemContent.Item("" + itemId, "New character", "", allitems, "Character"));
            }
        }
        // item_detail_container exists only in the wide layout variant, so its presence marks
        // two-pane mode.
        if (findViewById(R.id.item_detail_container) != null) {

            twoPane = true;
        }

        // Each listener receives this activity and carries out its own navigation, export or
        // delete action against it.
        Button attackbtn = findViewById(R.id.buttonAttack);
        attackbtn.setOnClickListener(new AttackButtonListener(this));

        Button exporthtmlbtn = findViewById(R.id.buttonExportHtml);
        exporthtmlbtn.setOnClickListener(new CharacterHtmlExportClickListener(this));


        Button exportbtn = findViewById(R.id.buttonExport);
        exportbtn.setOnClickListener(new CharacterExportClickListener(this));

        Button skillsbtn = findViewById(R.id.buttonSkills);
        skillsbtn.setOnClickListener(new CharacterSkillsNavClickListener(this));

        Button classLevelbtn = findViewById(R.id.buttonClassLevel);
        classLevelbtn.setOnClickListener(new CharacterClassNavClickListener(this));

        Button featsbtn = findViewById(R.id.buttonFeats);
        featsbtn.setOnClickListener(new CharacterFeatsNavClickListener(this));

        Button spellsbtn = findViewById(R.id.buttonSpells);
        spellsbtn.setOnClickListener(new CharacterSpellsNavClickListener(this));

        Button itemsbtn = findViewById(R.id.buttonItems);
        itemsbtn.setOnClickListener(new CharacterItemsNavClickListener(this));

        findViewById(R.id.buttonDelete).setOnClickListener(new CharacterConfirmDeleteClickListener(this));

        // Reruns the same delayed start task that onResume schedules.
        findViewById(R.id.refreshHP).setOnClickListener(new DelayedStartClickListener(this));

        dbHelper = new MySQLiteHelper(this);

        AutoCompleteTextView editRace = findViewById(R.id.editRace);
        AutoCompleteTextView autoCompleteAllignment = findViewById(R.id.autoCompleteAllignment);
        this.seekbar = findViewById(R.id.seekBarHP);
        seekbar.setOnSeekBarChangeListener(new CharacterHpSeekBarListener(this));


        // Race names and class alignments from the database feed the two auto-complete fields; a
        // threshold of 2 means suggestions appear after two typed characters.
        String[] raceNames = dbHelper.loadRaceNames();
        String[] allignment = dbHelper.loadClassAlignments();
        // Create the adapter and set it to the AutoCompleteTextView
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, raceNames);
        editRace.setThreshold(2);
        editRace.setAdapter(adapter);
        ArrayAdapter<String> adapter_allignment = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, allignment);
        autoCompleteAllignment.setThreshold(2);
        autoCompleteAllignment.setAdapter(adapter_allignment);


        // One focus listener is shared by all six score fields, while the AC field gets its own
        // listener.
        CharacterAbilityFocusListener myFocusListener = new CharacterAbilityFocusListener(this);
        findViewById(R.id.editACscore).setOnFocusChangeListener(new CharacterWearFocusListener(this));

        strScoreEdit = findViewById(R.id.editSTRscore);
        // The tag pairs this score field with its modifier field; updateAbilityModifier relies on
        // this link.
        strScoreEdit.setTag(findViewById(R.id.editSTRmod));
        strScoreEdit.setOnFocusChangeListener(myFocusListener);

        intScoreEdit = findViewById(R.id.editINTscore);
        intScoreEdit.setTag(findViewById(R.id.editINTmod));
        intScoreEdit.setOnFocusChangeListener(myFocusListener);

        wisScoreEdit = findViewById(R.id.editWISscore);
        wisScoreEdit.setTag(findViewById(R.id.editWISmod));
        wisScoreEdit.setOnFocusChangeListener(myFocusListener);

        dexScoreEdit = findViewById(R.id.editDEXscore);
        dexScoreEdit.setTag(findViewById(R.id.editDEXmod));
        dexScoreEdit.setOnFocusChangeListener(myFocusListener);

        conScoreEdit = findViewById(R.id.editCONscore);
        conScoreEdit.setTag(findViewById(R.id.editCONmod));
        conScoreEdit.setOnFocusChangeListener(myFocusListener);

        chaScoreEdit = findViewById(R.id.editCHAscore);
        chaScoreEdit.setTag(findViewById(R.id.editCHAmod));
        chaScoreEdit.setOnFocusChangeListener(myFocusListener);


        // Stored characters are taken from the shared list by index. A new character gets a fresh
        // unsaved Item and the creation dialog.
        if (itemId != -1) {
            character = ItemContent.ITEMS.get(itemId);
        } else {
            HashMap<String, String> allitems = new HashMap<String, String>();

            character = new ItemContent.Item("" + itemId, "New character", "", allitems, "Character");
            this.showNewCharacterDialog();
        }
        // Show the Up button in the action bar.
        try {
            // The action bar may be missing, and any failure here is ignored so the sheet still
            // opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ActionBar actionBar = getSupportActionBar();
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(this.character.name);
            }
        }catch(Exception e){

        }

        this.characterId = -1;
        try {
            // For a new character the id "-1" parses to -1, which matches the default.
            this.characterId = Integer.parseInt(character.id);
        }catch(Exception e){
            e.printStackTrace();
        }


        // The form is filled only for a stored character. Each score is set and then passed
        // through updateAbilityModifier with hasFocus false, so its modifier shows at once; the
        // CON step also recomputes max HP.
        if ((itemId != -1) && (character != null)) {
            setTitle(character.getItemType() + ": " + character.name);
            if (character.allitems.containsKey("str_score")) {
                strScoreEdit.setText(character.allitems.get("str_score"));
                updateAbilityModifier(strScoreEdit, false);
            }
            if (character.allitems.containsKey("int_score")) {
                intScoreEdit.setText(character.allitems.get("int_score"));
                updateAbilityModifier(intScoreEdit, false);
            }
            if (character.allitems.containsKey("con_score")) {
                conScoreEdit.setText(character.allitems.get("con_score"));
                updateAbilityModifier(conScoreEdit, false);
            }
            if (character.allitems.containsKey("wis_score")) {
                wisScoreEdit.setText(character.allitems.get("wis_score"));
                updateAbilityModifier(wisScoreEdit, false);
            }
            if (character.allitems.containsKey("cha_score")) {
                chaScoreEdit.setText(character.allitems.get("cha_score"));
                updateAbilityModifier(chaScoreEdit, false);
            }
            if (character.allitems.containsKey("dex_score")) {
                dexScoreEdit.setText(character.allitems.get("dex_score"));
                updateAbilityModifier(dexScoreEdit, false);
            }
            if (character.allitems.containsKey("speed")) {
                ((EditText) findViewById(R.id.editSpeed)).setText(character.allitems.get("speed"));
            }
            if (character.allitems.containsKey("languages")) {
                ((EditText) findViewById(R.id.editLanguages)).setText(character.allitems.get("languages"));
            }
            ((EditText) findViewById(R.id.editCharactername)).setText(this.character.name);
            ((EditText) findViewById(R.id.editPlayername)).setText(this.character.allitems.get("playername"));

            ((AutoCompleteTextView) findViewById(R.id.editClass)).setText(this.character.allitems.get("classlevel"));
            ((AutoCompleteTextView) findViewById(R.id.editRace)).setText(this.character.allitems.get("race"));
            ((AutoCompleteTextView) findViewById(R.id.autoCompleteAllignment)).setText(this.character.allitems.get("alignment"));
            ((EditText) findViewById(R.id.editCURRENTHPscore)).setText(this.character.allitems.get("currenthp"));

            try {
                // Runs after the CON step has set the slider maximum. A missing or non-numeric
                // value leaves the slider where it was.
                int currenthp = Integer.parseInt(this.character.allitems.get("currenthp"));
                seekbar.setProgress(currenthp);
            }catch(Exception e){
                e.printStackTrace();
            }

            ((EditText) findViewById(R.id.editACscore)).setText(character.allitems.get("ac"));
            ((EditText) findViewById(R.id.editIscore)).setText(character.allitems.get("initiative"));

            ((EditText) findViewById(R.id.editFORTmod)).setText(character.allitems.get("fort"));
            ((EditText) findViewById(R.id.editREFmod)).setText(character.allitems.get("ref"));
            ((EditText) findViewById(R.id.editWILLmod)).setText(character.allitems.get("will"));

            ((EditText) findViewById(R.id.editDeity)).setText(character.allitems.get("deity"));
            ((EditText) findViewById(R.id.editHomeland)).setText(character.allitems.get("homeland"));

            ((EditText) findViewById(R.id.editBioSize)).setText(character.allitems.get("bio_size"));
            ((EditText) findViewById(R.id.editBioGender)).setText(character.allitems.get("bio_gender"));
            ((EditText) findViewById(R.id.editBioAge)).setText(character.allitems.get("bio_age"));
            ((EditText) findViewById(R.id.editBioHeight)).setText(character.allitems.get("bio_height"));
            ((EditText) findViewById(R.id.editBioHair)).setText(character.allitems.get("bio_hair"));
            ((EditText) findViewById(R.id.editBioWeight)).setText(character.allitems.get("bio_weight"));
            ((EditText) findViewById(R.id.editBioEyes)).setText(character.allitems.get("bio_eyes"));

            ((EditText) findViewById(R.id.editNextXP)).setText(this.character.allitems.get("nextxp"));

            ((EditText) findViewById(R.id.editSpecialAbilities)).setText(character.allitems.get("special_abilities"));

            ((EditText) findViewById(R.id.editnotes)).setText(this.character.allitems.get("notes"));

            // Builds the class button label from the character's player_classes rows. The label
            // starts as the first row's class name. It becomes "Multiclass" when a later row names
            // a different class whose type is "base", and the last row's level is appended.
            // Example: rows Fighter, Fighter, Fighter with last level 3 give "Fighter 3".
            try {
                dbHelper.openDataBase();
                SQLiteDatabase db_myDB = dbHelper.getDatabase();
                Cursor rs = db_myDB.rawQuery("SELECT * FROM player_classes WHERE character="+this.character.id, null);
                String classlevel = "";

                int idxClassName = rs.getColumnIndex("name");
                int idxClassLevel = rs.getColumnIndex("level");
                int idxClassId = rs.getColumnIndex("classid");

                String curClass = "";

                if (rs.moveToFirst()) {
                    // curClass is never updated after this, so every later row is compared with
                    // the first row's class.
                    curClass = rs.getString(idxClassName);
                    classlevel = curClass;
                    // With only one row the loop below never runs, so its level is appended here.
                    if (rs.isLast())
                        classlevel += (" " + rs.getInt(idxClassLevel));
                }
                while (rs.moveToNext()) {
                    if(!curClass.equals(rs.getString(idxClassName))) {

                        String classtype = "";
                        // Looks up the differing class's type; a class that is not "base" leaves
                        // the label unchanged.
                        Cursor rscl = db_myDB.rawQuery("SELECT * FROM class WHERE id="+rs.getInt(idxClassId), null);
                        if (rscl.moveToFirst()) {
                            int idxClassType = rscl.getColumnIndex("type");
                            classtype = rscl.getString(idxClassType);
                        }
                        rscl.close();
                        if (classtype.equals("base"))
                            classlevel = "Multiclass";
                    }
                    // Only the final row's level is appended.
                    if (rs.isLast())
                        classlevel += (" " + rs.getInt(idxClassLevel));

                }
                // With no rows the label is " / Level up".
                classLevelbtn.setText(classlevel+" / Level up");

                rs.close();
            } catch (Exception e) {
            }

            try
            {
                ((EditText) findViewById(R.id.editCP)).setText(character.allitems.get("CP"));
                ((EditText) findViewById(R.id.editSP)).setText(character.allitems.get("SP"));
                ((EditText) findViewById(R.id.editGP)).setText(character.allitems.get("GP"));
                ((EditText) findViewById(R.id.editPP)).setText(character.allitems.get("PP"));
                ((EditText) findViewById(R.id.editCurrentXP)).setText(character.allitems.get("XP"));

                dbHelper.openDataBase();
                SQLiteDatabase db_myDB = dbHelper.getDatabase();
                // Counts the class rows; the resulting level is only logged.
                Cursor rs = db_myDB.rawQuery("SELECT count(*) as c FROM player_classes WHERE character="+this.character.id, null);
                int idxLevel = rs.getColumnIndex("c");
                if (rs.moveToFirst()) {
                    try {
                        int level = Integer.parseInt(rs.getString(idxLevel));
                        Log.v("char", "level:" + level);
                    }catch(Exception ex){
                    }
                    rs.close();
                }
                // Closes the database after this block; the class-label query above leaves it open
                // until this point.
                dbHelper.close();
            }
            catch(Exception ex){
                Log.v("ERROR in char",ex.getMessage());
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // The inflated items are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.charactermenu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                this.confirmDelete();
                return true;
            case R.id.export:
                this.exportCharacter();
                return true;
            case R.id.print:
                this.exportPdf();
                return true;
            // Up is routed through onBackPressed so the same saving logic applies as for the back
            // key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 112 is the request code used by exportCharacter, exportPdf and exportHtml. No
            // export continues by itself once permission is granted, hence the prompt to tap again.
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Reached only when the request was not cancelled and the first, and only,
                    // requested permission was granted.
                    Toast.makeText(this, "You can now export the character (click again).", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("item_id", itemId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules the delayed start task after 1000 ms.
        delayedStart(1000);
    }

    /**
     * Copies every form field into character.allitems and then stores the whole character in the
     * database. The class/level text is read and passed only to the database call, not to the map.
     * spellsperday, spell_resistance, bab, CMB and CMD have no fields on this form, so they are
     * passed straight from the map as other screens left them.
     */
    public void saveCharacter() {
        String charactername = ((EditText) findViewById(R.id.editCharactername)).getText().toString();
        String playername = ((EditText) findViewById(R.id.editPlayername)).getText().toString();
        String classlevel = ((AutoCompleteTextView) findViewById(R.id.editClass)).getText().toString();
        String race = ((AutoCompleteTextView) findViewById(R.id.editRace)).getText().toString();
        String alignment = ((AutoCompleteTextView) findViewById(R.id.autoCompleteAllignment)).getText().toString();

        // character details
        String hp = ((EditText) findViewById(R.id.editHPscore)).getText().toString();
        String curhp = ((EditText) findViewById(R.id.editCURRENTHPscore)).getText().toString();
        String nextxp = ((EditText) findViewById(R.id.editNextXP)).getText().toString();

        // Only the map and name are updated in memory here; the database write happens after all
        // fields are collected.
        character.name = charactername;
        character.allitems.put("playername", playername);
        character.allitems.put("race", race);
        character.allitems.put("alignment", alignment);
        character.allitems.put("hp", hp);
        character.allitems.put("currenthp", curhp);
        character.allitems.put("nextxp", nextxp);

        String bio_size = ((EditText) findViewById(R.id.editBioSize)).getText().toString();
        String bio_gender = ((EditText) findViewById(R.id.editBioGender)).getText().toString();
        String bio_age = ((EditText) findViewById(R.id.editBioAge)).getText().toString();
        String bio_height = ((EditText) findViewById(R.id.editBioHeight)).getText().toString();
        String bio_weight = ((EditText) findViewById(R.id.editBioWeight)).getText().toString();
        String bio_hair = ((EditText) findViewById(R.id.editBioHair)).getText().toString();
        String bio_eyes = ((EditText) findViewById(R.id.editBioEyes)).getText().toString();
        String ac = ((EditText) findViewById(R.id.editACscore)).getText().toString();
        String init = ((EditText) findViewById(R.id.editIscore)).getText().toString();

        String deity = ((EditText) findViewById(R.id.editDeity)).getText().toString();
        String homeland = ((EditText) findViewById(R.id.editHomeland)).getText().toString();
        String special_abilities = ((EditText) findViewById(R.id.editSpecialAbilities)).getText().toString();

        character.allitems.put("ac", ac);
        character.allitems.put("initiative", init);
        character.allitems.put("bio_size", bio_size);
        character.allitems.put("bio_gender", bio_gender);
        character.allitems.put("bio_age", bio_age);
        character.allitems.put("bio_height", bio_height);
        character.allitems.put("bio_weight", bio_weight);
        character.allitems.put("bio_hair", bio_hair);
        character.allitems.put("bio_eyes", bio_eyes);
        character.allitems.put("special_abilities", special_abilities);
        character.allitems.put("deity", deity);
        character.allitems.put("homeland", homeland);

        Log.v("Saving", strScoreEdit.getText().toString());
        character.allitems.put("str_score", strScoreEdit.getText().toString());
        character.allitems.put("dex_score", dexScoreEdit.getText().toString());
        character.allitems.put("con_score", conScoreEdit.getText().toString());
        character.allitems.put("int_score", intScoreEdit.getText().toString());
        character.allitems.put("wis_score", wisScoreEdit.getText().toString());
        character.allitems.put("cha_score", chaScoreEdit.getText().toString());

        String val_cp = ((EditText) findViewById(R.id.editCP)).getText().toString();
        String val_sp = ((EditText) findViewById(R.id.editSP)).getText().toString();
        String val_gp = ((EditText) findViewById(R.id.editGP)).getText().toString();
        String val_pp = ((EditText) findViewById(R.id.editPP)).getText().toString();
        String val_xp = ((EditText) findViewById(R.id.editCurrentXP)).getText().toString();
        String val_speed = ((EditText) findViewById(R.id.editSpeed)).getText().toString();
        String val_langs = ((EditText) findViewById(R.id.editLanguages)).getText().toString();

        character.allitems.put("languages", val_langs);
        character.allitems.put("speed", val_speed);
        character.allitems.put("CP", val_cp);
        character.allitems.put("SP", val_sp);
        character.allitems.put("GP", val_gp);
        character.allitems.put("PP", val_pp);
        character.allitems.put("XP", val_xp);

        String val_fort = ((EditText) findViewById(R.id.editFORTmod)).getText().toString();
        String val_ref = ((EditText) findViewById(R.id.editREFmod)).getText().toString();
        String val_will = ((EditText) findViewById(R.id.editWILLmod)).getText().toString();
        character.allitems.put("fort", val_fort);
        character.allitems.put("ref", val_ref);
        character.allitems.put("will", val_will);


        // Character notes
        String notes = ((EditText) findViewById(R.id.editnotes)).getText().toString();
        character.allitems.put("notes", notes);

        // A character that was never stored passes -1; a non-numeric id also ends up as -1.
        int id = -1;
        try {
            id = Integer.parseInt(character.id);
        }catch(Exception e){
            e.printStackTrace();
        }
        long newitemId = dbHelper.AddOrUpdateCharacter(
                id,
                charactername,
                playername,
                classlevel,
                race,
                alignment,
                deity,
                homeland,
                hp,
                curhp,
                ac,
                init,
                strScoreEdit.getText().toString(),
                dexScoreEdit.getText().toString(),
                conScoreEdit.getText().toString(),
                intScoreEdit.getText().toString(),
                wisScoreEdit.getText().toString(),
                chaScoreEdit.getText().toString(),
                notes,
                bio_size,
                bio_gender,
                bio_age,
                bio_height,
                bio_weight,
                bio_hair,
                bio_eyes,
                val_cp,
                val_sp,
                val_gp,
                val_pp,
                val_xp,
                character.allitems.get("spellsperday"),
                character.allitems.get("spell_resistance"),
                character.allitems.get("bab"),
                character.allitems.get("CMB"),
                character.allitems.get("CMD"),
                val_fort,
                val_ref,
                val_will,
                nextxp,
                val_speed,
                val_langs,
                special_abilities);
        // When the call returns an id other than -1, it replaces character.id and characterId, so
        // the exports and delete of a just-created character use its row. After that,
        // onBackPressed sees a stored character and saves without asking.
        if(newitemId!=-1) {
            character.id = ""+newitemId;
            characterId = (int) newitemId;
        }
        // A listed character is replaced in place. A new one is appended, and itemId records its
        // index so later saves replace it instead of appending again.
        if (itemId != -1) {
            ItemContent.ITEMS.set(itemId,
                    character);
        } else{
            itemId = ItemContent.ITEMS.size();
            ItemContent.ITEMS.add(character);
        }

        // Sends the saved data to a wearable through a new client; both arguments are -1 here,
        // while the CON path passes the new maximum as the current HP.
        updateWear(-1,-1);
    }

    public void showNewCharacterDialog() {
        // Uses the dark dialog style only when the theme pref is "1", mirroring the activity theme
        // choice in onCreate.
        int style = (mPrefs.getStringPref(this, "pref_theme", "0").equals("1"))
                ? R.style.PrintDialogThemeDark
                : R.style.PrintDialogTheme;

        final Dialog dialog = new Dialog(this, style);
        dialog.setContentView(R.layout.characterstartdialog);
        // The dialog cannot be cancelled, so only the cancel and submit buttons close it.
        dialog.setCancelable(false);

        // Cancel button
        View buttonCancel = dialog.findViewById(R.id.ButtonFeedCancel);
        buttonCancel.setOnClickListener(new CharacterSheetDismissListener(this, dialog));

        // Class spinner population
        Spinner spinnerClasses = (Spinner) dialog.findViewById(R.id.SpinnerCharacterClasses);

        // calculateMaxHp and onCreate close the helper after their queries, so it is rebuilt when
        // closed before loading class names.
        if((dbHelper == null)||(!dbHelper.isDBOpen()))
            dbHelper = new MySQLiteHelper(this);

        String[] spinnerArrayClass = dbHelper.loadClassNames();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerArrayClass);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerClasses.setAdapter(adapter);

        // Race spinner population
        Spinner spinnerRaces = (Spinner) dialog.findViewById(R.id.SpinnerCharacterRaces);

        // The array variable is reused for race names.
        spinnerArrayClass = dbHelper.loadRaceNames();

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerArrayClass);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerRaces.setAdapter(adapter);

        // Submit button
        View buttonSubmit = dialog.findViewById(R.id.ButtonSubmit);
        // The submit listener gets both spinners and the dialog so it can read the choices and
        // close the dialog.
        buttonSubmit.setOnClickListener(new NewCharacterCreateListener(this, spinnerRaces, spinnerClasses, dialog));

        dialog.show();

    }


    /**
     * Builds a new Wearable client on each call and connects asynchronously. WearSyncCallbacks
     * receives the activity, the current HP and the AC once connected, and any exception during
     * setup is only printed.
     */
    public void updateWear(final int currentHp, final int ac){
        try {

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new WearSyncCallbacks(this, currentHp, ac))
                    .addOnConnectionFailedListener(new ConnectionFailedListener(this))
                    .addApi(Wearable.API)
                    .build();

            mGoogleApiClient.connect();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Exports the character as stored in the database, keyed by characterId, because unlike
     * exportPdf it does not call saveCharacter first.
     */
    final void exportCharacter()
    {
        boolean haspermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
        if(!haspermission) {
            // Without permission this call only starts the request; the result arrives in
            // onRequestPermissionsResult and nothing is exported now.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        else {
            // permission granted
            JSONObject result = dbHelper.exportCharacter(this.characterId);
            // The file title is built from the character's name.
            String title = "Character_"+character.name;

            // Save the character as JSON file to share
           File filesavedagain = dbHelper.saveJSONtoFile(title, result);

            // Email intent
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Pathfinder Roleplaying Game Character");
            intent.putExtra(Intent.EXTRA_TEXT, "Open the attachment on your android phone to import the character. Make sure you have the Complete Reference for PF-RPG app installed.");

            try {
                // The file is shared through a content URI from the provider with this authority.
                // Any failure building the URI or starting the chooser shows a toast instead.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jalridor.apps.ddpf.provider", filesavedagain));

                startActivity(Intent.createChooser(intent, "Send by email..."));
            } catch(Exception e){
                Toast.makeText(this, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    final void exportPdf()
    {
        // This permission check and request mirror exportCharacter.
        boolean haspermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
        if(!haspermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        else {
            // permission granted
            this.saveCharacter();
            ExportHelper export = new ExportHelper(this, dbHelper, this.character);
            // The max HP passed in is read from the form field, not from the database.
            File file = export.ExportCharacterToPDF(this.characterId, ((EditText) findViewById(R.id.editHPscore)).getText().toString());

            // Printing needs the print framework, so older devices share the PDF file instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                printPdf(file, this.character.name + ".pdf");
            } else {
                // Create and share intent with PDF file
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Character Sheet");
                intent.putExtra(Intent.EXTRA_TEXT, "Attached is your character sheet from Complete Reference 5e.");
                try {
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jalridor.apps.ddpf.provider", file));

                    startActivity(Intent.createChooser(intent, "Send by email..."));
                } catch (Exception e) {
                    Toast.makeText(this, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the saved sheet as an HTML file and shares it, the way exportPdf shares the PDF.
     */
    final void exportHtml()
    {
        boolean haspermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED);
        if(!haspermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        else {
            // permission granted
            this.saveCharacter();
            ExportHelper export = new ExportHelper(this, dbHelper, this.character);
            File file = export.ExportCharacterToHTML(this.characterId, ((EditText) findViewById(R.id.editHPscore)).getText().toString());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Character Sheet");
            try {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.jalridor.apps.ddpf.provider", file));
                startActivity(Intent.createChooser(intent, "Send by email..."));
            } catch (Exception e) {
                Toast.makeText(this, "Error writing to file, please try again.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs only when a score field loses focus. It computes the modifier as floor((score - 10) /
     * 2) and writes it to the tagged field, with a "+" only when it is positive. Examples: 15
     * gives floor(2.5) = 2, shown as "+2"; 9 gives floor(-0.5) = -1; 10 gives "0".
     */
    void updateAbilityModifier(View view, boolean hasFocus){
        if (!hasFocus) {
            EditText edit = (EditText) view;
            EditText modEdit = (EditText) view.getTag();
            try {
                if(edit.getText().toString()!="") {
                    // Text that is empty or non-numeric makes parseInt throw. The catch below
                    // swallows it, so the modifier and the map keep their old values.
                    int total = Integer.parseInt(edit.getText().toString());
                    int mod = (int)Math.floor((total - 10.0f )/ 2.0f);
                    if (mod > 0) {
                        modEdit.setText("+" + mod);
                    } else {
                        modEdit.setText("" + mod);
                    }
                    // A CON change also recomputes max HP, sets it as the HP field and the slider
                    // maximum, and sends it to the wearable.
                    if(edit.getId() == R.id.editCONscore){
                        character.allitems.put("con_score", "" + total);
                        int hp = calculateMaxHp(mod);
                        ((EditText) findViewById(R.id.editHPscore)).setText("" + hp);
                        EditText cur_hp = findViewById(R.id.editCURRENTHPscore);
                        // Read before setMax, whose slider listener writes the slider's value into the field.
                        String curHpText = cur_hp.getText().toString().trim();
                        seekbar.setMax(hp);

                        Log.v("HP", "" + cur_hp.getText() + hp);
                        // Current HP is replaced by the new maximum only when it is blank or
                        // exactly "10", which are treated as never-edited values; any other entry
                        // is kept.
                        if(curHpText.equals("") || curHpText.equals("10")){
                            cur_hp.setText(""+hp);
                            seekbar.setProgress(hp);
                        }

                        // Redraws the slider after its maximum and possibly its position changed.
                        seekbar.refreshDrawableState();
                        updateWear(hp, -1);
                    }
                    else if(edit.getId() == R.id.editSTRscore){
                        character.allitems.put("str_score", "" + total);
                    }
                    else if(edit.getId() == R.id.editCHAscore){
                        character.allitems.put("cha_score", "" + total);
                    }
                    else if(edit.getId() == R.id.editDEXscore){
                        character.allitems.put("dex_score", "" + total);
                    }
                    else if(edit.getId() == R.id.editINTscore){
                        character.allitems.put("int_score", "" + total);
                    }
                    else if(edit.getId() == R.id.editWISscore){
                        character.allitems.put("wis_score", "" + total);
                    }
                }
            } catch (Exception e) {
            }
        }

    }


    /*
    * Print the PDF using the android print manager
    * */
    private void printPdf(File file, String jobname) {
        // PrintManager is only available from KitKat on, so older devices do nothing in this
        // method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager)getSystemService(Context.PRINT_SERVICE);

            PrintDocumentAdapter printAdapter = new CharacterSheetPrintAdapter(this, file, jobname);

            // The print job is named after the app; the jobname argument goes to the adapter
            // instead.
            printManager.print(getString(R.string.app_name) + " Sheet", printAdapter, null);
        }
    }

    /*
    * Display a dialog that asks for confirmation.
    * */
    final void confirmDelete() {
        // The yes listener performs the deletion; the null no listener lets the dialog simply
        // close.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_input_delete)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(R.string.deletechar))
                .setPositiveButton(R.string.yes, new DeleteCharacterListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /*
    * Calculate the maximum hp by checking the levels and the given CON bonus.
    * */
    final int calculateMaxHp(int CON){
        // Returns the sum of each player_classes row's "hp" value plus the CON modifier times the
        // number of rows, counting one row per level. Example: rows with hp 10, 6 and 7 and a
        // modifier of +2 give 23 + 2 × 3 = 29.
        dbHelper.openDataBase();
        SQLiteDatabase db_myDB = dbHelper.getDatabase();
        Cursor rs = db_myDB.rawQuery("SELECT * FROM player_classes WHERE character="+this.character.id, null);
        int hp = 0;
        int level = 0;
        int idxHp = rs.getColumnIndex("hp");

        // A row whose hp is not numeric still counts as a level but adds 0. With no rows, both hp
        // and level stay 0, so the result is 0.
        if (rs.moveToFirst()) {
            do {
                ++level;
                try {
                    hp += Integer.parseInt(rs.getString(idxHp));
                } catch (Exception e) {
                }
            }while (rs.moveToNext());
            rs.close();
        }
        // Closes the database, which is why showNewCharacterDialog checks isDBOpen before reusing
        // the helper.
        dbHelper.close();
        hp+=(CON*level);
        return hp;
    }
}

/*
 * Serves the app's reference data and saved characters from one SQLite file that ships in the
 * app's assets. createDataBase copies that file into the databases directory when needed, and most
 * other methods open the file by path, run their queries or writes, and close it again. Read
 * methods either refill the shared ItemContent list with Items built from rows (id, name, full
 * text and a map of the other columns) or return parallel arrays and string lists for pickers.
 * Write methods upsert user rows tagged with reference User, save characters with their child
 * rows, create the character tables and import or export JSON. The three connection fields
 * database, myDatabase and myDataBase are reassigned by whichever method runs, so each holds the
 * connection its last user opened.
 */
package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import com.jalridor.apps.ddpf.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class contains the database
 * and functions to read and write using SQL queries from it into
 * the arrays for other functions to use.
 */
@SuppressLint("DefaultLocale") public class MySQLiteHelper extends SQLiteOpenHelper {
    public static final boolean DEBUG = false;

    /**
     * Several methods below use these constants, while others spell the same table names as string
     * literals, so renaming a table in the file means changing both the constant and every
     * literal.
     */
    public static final String TABLECLASSES = "class";
    public static final String TABLEDOMAINS = "domain";
    public static final String TABLELOCATIONS = "location";
    public static final String TABLESPELLS = "spell";
    public static final String TABLEFEATS = "feat";
    public static final String TABLEITEMS = "item";
    public static final String TABLERULES = "rules";
    public static final String TABLESTORIES = "story";
    public static final String TABLESKILS = "skill";
    public static final String TABLEPOWERS = "power";
    public static final String TABLEMONSTERS = "monster";
    public static final String USERENTRY = "userentry";
    public static final String TABLENPCS = "npcs";

    /**
     * player_characters holds one row per character; each of the other tables holds rows tied to a
     * character through its character column, which AddOrUpdateCharacter, DeleteCharacter,
     * exportCharacter and loadJSONChar all rely on.
     */
    public static final String TABLECHARS = "player_characters";
    public static final String TABLECHARSPELLS = "player_spells";
    public static final String TABLECHARFEATS = "player_feats";
    public static final String TABLECHARSKILLS = "player_skills";
    public static final String TABLECHAREQUIP = "player_equip";
    public static final String TABLECHARITEMS = "player_items";
    public static final String TABLECHARCLASSES = "player_classes";
    public static final String TABLECHARPOWERS = "player_powers";

    public static final String COLUMN_ID = "id";
    public static final String SPELL_NAME = "name";
    /**
     * Marker text for a column with no data; the row loaders leave a column out of the details map
     * when its text equals this value, most of them by comparing with the literal None rather than
     * this constant.
     */
    public static final String NODATA = "None";

    /**
     * Connection slot shared by the write, delete, export and list methods: each assigns a newly
     * opened connection here, so between calls it holds whichever connection was opened last.
     */
    private SQLiteDatabase database;

    /**
     * Starting directory only; the constructor replaces it with the parent directory of the path
     * the platform gives for the database file.
     */
    @SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
    /**
     * The same name is used for the asset that createDataBase copies and for the database file
     * given to the superclass, so the copied file is the one getReadableDatabase creates.
     */
    private final static String databaseFileName = "dnd35.sandg";
    public static final String SPELL_REFERENCE = "reference";
    public static final String SPELL_FULLTEXT = "full_text";
    /**
     * Full path given to every openDatabase call; the constructor rebuilds it because this
     * initializer runs before the directory is replaced.
     */
    private String databaseFilePath = databaseDirectory + databaseFileName;
    /**
     * Used to open the bundled asset, to read the language resource in loadLevelNames and to start
     * a viewer for links tapped in showPopup.
     */
    private final Context context;

    /**
     * Reused value holders for the save methods; each save puts every key it writes before
     * inserting, so values from an earlier call are overwritten rather than carried into the next
     * row.
     */
    private ContentValues powerValues = new ContentValues();
    private ContentValues spellValues = new ContentValues();
    private ContentValues characterItemValues = new ContentValues();
    private ContentValues armourValues = new ContentValues();
    private ContentValues equipValues = new ContentValues();
    private ContentValues featValues = new ContentValues();
    private ContentValues classValues = new ContentValues();
    private ContentValues itemValues = new ContentValues();

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public MySQLiteHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade, so the helper itself builds and migrates no
        // tables; the schema comes from the copied asset file and from the create methods.
        super(context, databaseFileName, null, 1);
        // This assigns a static field, so every construction rewrites the directory used by all
        // instances, and databaseFilePath is rebuilt from it on the next line. The directory is
        // the parent of the file getDatabasePath gives, so both name that same file.
        databaseDirectory = context.getDatabasePath(databaseFileName).getParent() + File.separator;
        databaseFilePath = databaseDirectory + databaseFileName;
        this.context = context;
    }

    /**
     * Checks if the database is already on the filesystem.
     */
    private boolean checkDatabase() {
        // Holds the probe connection; it stays null when opening fails, which is what the result
        // reports.
        SQLiteDatabase checkDB = null;

        try {
            // Without CREATE_IF_NECESSARY, opening throws SQLiteException when the file is missing
            // or unreadable, and the catch below turns that into a false result instead of
            // creating an empty file.
            checkDB = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException ignored) {

        }

        // Only whether opening worked matters, so the probe connection is closed at once.
        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB != null;
    }

    /**
     * Copies the database from the local assets-folder to the connected
     * databaseDirectory-location, which is the standard Android database location
     */
    private void copyDatabaseFromAssets() throws IOException {

        // The asset and the local file have the same name; FileOutputStream truncates any existing
        // file, so the copy replaces the empty database getReadableDatabase created in
        // createDataBase.
        InputStream externalDatabase = context.getAssets().open(databaseFileName);
        String fileName = databaseDirectory + databaseFileName;
        FileOutputStream localDatabase = new FileOutputStream(fileName);

        // Copies in 1 KB chunks until read reports no more bytes; an IOException here propagates
        // to createDataBase, which turns it into an Error.
        byte[] buffer = new byte[1024];
        int fileLength;
        while ((fileLength = externalDatabase.read(buffer)) > 0) {
            localDatabase.write(buffer, 0, fileLength);
        }

        // Flushing before close makes sure the last chunk reaches the file before createDataBase
        // records the copy as done.
        localDatabase.flush();
        localDatabase.close();
        externalDatabase.close();
    }

    /** Get array of all character classes **/
    private String[] getCharacterClassNames() {

        // Positions line up with loadLevelNames, so TranslateLevelNamesToEnglish can return the
        // English name at the index where a localized name was found; the Italian list there has
        // nine entries, so only the first nine positions are reached from it.
        return new String[]{"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Magus", "Summoner", "Alchemist", "Oracle", "Witch", "Inquisitor"};

    }


    public static String quote(String aText) {


        String text;

        if (aText == null || aText.length() == 0) {
            text = "";
        } else {

            int length = aText.length();

            // Length plus 4 is only a starting capacity; the builder grows whenever escapes add
            // more characters than that.
            StringBuilder newText = new StringBuilder(length + 4);

            for (int i = 0; i < length; i += 1) {
                char c = aText.charAt(i);
                switch (c) {
                    case '\b':
                        newText.append("\\b");
                        break;
                    case '\t':
                        newText.append("\\t");
                        break;
                    case '\n':
                        newText.append("\\n");
                        break;
                    case '\f':
                        newText.append("\\f");
                        break;
                    case '\r':
                        newText.append("\\r");
                        break;
                    // A double quote or a backslash is written with a backslash before it, so one
                    // input character becomes two output characters.
                    case '\"':
                    case '\\':
                        newText.append("\\");
                        newText.append(c);
                        break;
                    // Slash is escaped in the same way, so the output contains no bare slash.
                    case '/':
                        newText.append("\\");
                        newText.append(c);
                        break;
                    default:
                        if (c < ' ') {
                            String intString = Integer.toHexString(c);
                            String t = "000" + intString;
                            String unicode = "\\u" + t.substring(t.length() - 4);
                            newText.append(unicode);
                        } else {
                            newText.append(c);
                        }
                        break;
                }
            }
            text = newText.toString();
        }

        return text;
    }


    /**
     * Updates the entry with the given reference and name if it exists, otherwise inserts it.
     * The stored entry always gets reference User.
     */

    public void AddEntry(String TableName, String itemName, String itemCategory, String itemSubcategory, String itemSchool, String itemSubSchool, String itemEquipCategory, String itemLevel, String itemCR, String itemFamily, String itemMType, String itemFeatType, String itemClassType, String itemShortDescription, String itemFullText, String itemReference) {

        // Only name, full_text and reference are shared by every table; the branches below add the
        // columns of one table each, and a TableName without a branch, such as location, is
        // written with just these three.
        ContentValues insertValues = new ContentValues();

        insertValues.put("name", itemName);
        insertValues.put("full_text", itemFullText);
        insertValues.put("reference", "User");

        Log.v("insert table", TableName);

        // Table names are compared exactly and case-sensitively, so a name such as Spell gets no
        // table-specific columns.
        if (TableName.equals("spell")) {
            insertValues.put("school", itemSchool);
            insertValues.put("level", itemLevel);
            insertValues.put("subschool", itemSubSchool);
            insertValues.put("short_description", itemShortDescription);

        } else if (TableName.equals("item")) {
            insertValues.put("category", itemCategory);
            insertValues.put("subcategory", itemSubcategory);

        } else if (TableName.equals("equipment")) {
            insertValues.put("category", itemEquipCategory);

        } else if (TableName.equals("monster")) {
            insertValues.put("family", itemFamily);
            insertValues.put("type", itemMType);
            insertValues.put("alignment", "");
            insertValues.put("ch", itemCR);

        } else if (TableName.equals("power")) {
            insertValues.put("level", itemLevel);
            insertValues.put("short_description", itemShortDescription);

        } else if (TableName.equals("feat")) {
            insertValues.put("type", itemFeatType);

        } else if (TableName.equals("class")) {
            insertValues.put("type", itemClassType);
            insertValues.put("alignment", "");

        } else if (TableName.equals("deity")) {
            insertValues.put("type", "custom");
            insertValues.put("alignment", "");
        }

        // Stays -1 in the log when opening or the lookup throws before a write happens.
        long x = -1;

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // itemReference and itemName only select an existing row to overwrite; the table name
            // is concatenated unquoted, so callers must pass one of the table names of this file.
            String rawselect = "SELECT * FROM " + TableName + " WHERE reference = " + DatabaseUtils.sqlEscapeString(itemReference) + " AND name=" + DatabaseUtils.sqlEscapeString(itemName);

            Cursor cursor = database.rawQuery(rawselect, null);

            // On a match, every row with that reference and name is updated and x becomes the
            // number of rows changed; otherwise x is the new row id, or -1 when insert fails.
            if (cursor.moveToFirst()) {
                x = database.update(TableName, insertValues, "reference=" + DatabaseUtils.sqlEscapeString(itemReference) + " AND name=" + DatabaseUtils.sqlEscapeString(itemName), null);


            } else {
                x = database.insert(TableName, null, insertValues);
            }

            cursor.close();
            database.close();
            Log.v("insert", " res:" + x);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     Saves a character to the player_characters table
     **/

    public long AddOrUpdateCharacter(int characterId, String playerCharname, String playerPlayername, String playerClass, String playerRace, String playerAlignment, String playerDeity, String playerHomeland, String playerHp, String playerCurrenthp, String playerAc, String playerInitiative, String playerStr, String playerDex, String playerCon, String playerInt, String playerWis, String playerCha, String playerNotes, String playerSize, String playerGender, String playerAge, String playerHeight, String playerWeight, String playerHair, String playerEyes, String playerCp, String playerSp, String playerGp, String playerPp, String playerXp, String playerSpellsperDay, String playerSpellResistance, String playerBab, String playerCmb, String playerCmd, String playerFort, String playerRef, String playerWill, String playerNextxp, String playerSpeed, String playerLanguages, String playerSpecialAbilities) {


        // Keys are the column names of player_characters as createCharacterTable defines them;
        // every value is stored as text, including numbers such as hp and ability scores.
        ContentValues insertValues = new ContentValues();
        insertValues.put("name", playerCharname);
        insertValues.put("playername", playerPlayername);
        insertValues.put("classlevel", playerClass);
        insertValues.put("race", playerRace);
        insertValues.put("alignment", playerAlignment);
        insertValues.put("hp", playerHp);
        insertValues.put("currenthp", playerCurrenthp);
        insertValues.put("ac", playerAc);
        insertValues.put("initiative", playerInitiative);
        insertValues.put("bio_size", playerSize);
        insertValues.put("bio_gender", playerGender);
        insertValues.put("bio_age", playerAge);
        insertValues.put("bio_height", playerHeight);
        insertValues.put("bio_weight", playerWeight);
        insertValues.put("bio_hair", playerHair);
        insertValues.put("bio_eyes", playerEyes);
        insertValues.put("special_abilities", playerSpecialAbilities);
        insertValues.put("deity", playerDeity);
        insertValues.put("fort", playerFort);
        insertValues.put("ref", playerRef);
        insertValues.put("will", playerWill);
        insertValues.put("homeland", playerHomeland);
        insertValues.put("str_score", playerStr);
        insertValues.put("dex_score", playerDex);
        insertValues.put("con_score", playerCon);
        insertValues.put("int_score", playerInt);
        insertValues.put("wis_score", playerWis);
        insertValues.put("cha_score", playerCha);
        insertValues.put("nextxp", playerNextxp);
        insertValues.put("speed", playerSpeed);
        insertValues.put("languages", playerLanguages);
        insertValues.put("notes", playerNotes);
        insertValues.put("CP", playerCp);
        insertValues.put("SP", playerSp);
        insertValues.put("GP", playerGp);
        insertValues.put("PP", playerPp);
        insertValues.put("XP", playerXp);
        insertValues.put("spellsperday", playerSpellsperDay);
        insertValues.put("spell_resistance", playerSpellResistance);
        insertValues.put("bab", playerBab);
        insertValues.put("CMB", playerCmb);
        insertValues.put("CMD", playerCmd);

        // Returned id: the given characterId after an update, the new row id after an insert, or
        // -1 when the database work threw before x was set.
        long x = -1;

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // -1 marks a new character; any other value updates the row with that id, and
            // characterId is returned even when no row had that id and nothing changed.
            if (characterId != -1) {

                database.update(TABLECHARS, insertValues, "id=" + characterId, null);

                x = characterId;
            } else {

                x = database.insert(TABLECHARS, null, insertValues);

                // Child rows saved before the character existed carry character -1; these updates
                // move all of them to the new id. player_powers is not among the updated tables.
                ContentValues characterIdValues = new ContentValues();
                characterIdValues.put("character", x + "");
                database.update(TABLECHAREQUIP, characterIdValues, "character=-1", null);
                database.update(TABLECHARSKILLS, characterIdValues, "character=-1", null);

                database.update(TABLECHARFEATS, characterIdValues, "character=-1", null);
                database.update(TABLECHARSPELLS, characterIdValues, "character=-1", null);
                database.update(TABLECHARITEMS, characterIdValues, "character=-1", null);
                database.update(TABLECHARCLASSES, characterIdValues, "character=-1", null);

            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return x;
    }


    public void ClearAllItems() {
        // Empties the shared ItemContent list without touching the database.
        ItemContent.clearList();
    }


    public void DeleteCharacter(int characterId) {

        try {
            // One bound argument serves every delete: it matches id in player_characters and the
            // character column in each child table.
            String[] whereArgs = {characterId + ""};
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // The deletes run one after another without a transaction, so an exception part-way
            // leaves the earlier deletes done and the later tables untouched.
            database.delete(TABLECHARS, "id=?", whereArgs);
            database.delete(TABLECHAREQUIP, "character=?", whereArgs);
            database.delete(TABLECHARSKILLS, "character=?", whereArgs);
            database.delete(TABLECHARFEATS, "character=?", whereArgs);
            database.delete(TABLECHARSPELLS, "character=?", whereArgs);
            database.delete(TABLECHARITEMS, "character=?", whereArgs);
            database.delete(TABLECHARCLASSES, "character=?", whereArgs);
            database.delete(TABLECHARPOWERS, "character=?", whereArgs);


            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the connection above is closed and opens its own connection for player_equip.
        DeleteEquipmentFromCharacter(characterId);

    }

    /**
     * Removes every player_classes row of the character and leaves the character row itself;
     * errors from opening or deleting are printed, not thrown.
     */
    public void DeleteClassesFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARCLASSES, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_equip row of the character, weapons and armour alike, since the
     * equiptype column is not part of the condition; errors are printed, not thrown.
     */
    public void DeleteEquipmentFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHAREQUIP, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_feats row of the character; errors are printed, not thrown.
     */
    public void DeleteFeatsFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARFEATS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_items row of the character; errors are printed, not thrown.
     */
    public void DeleteItemsFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARITEMS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_powers row of the character; errors are printed, not thrown.
     */
    public void DeletePowersFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARPOWERS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_skills row of the character; errors are printed, not thrown.
     */
    public void DeleteSkillsFromCharacter(int characterId) {

        try {

            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARSKILLS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every player_spells row of the character; errors are printed, not thrown.
     */
    public void DeleteSpellsFromCharacter(int characterId) {

        try {

            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARSPELLS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills ItemContent with a random group of monsters whose challenge ratings add up to less
     * than a limit: rows come in random order and each is added only if the running total stays
     * below the limit. mincr All means no rating bounds and a limit of 1000; environment All means
     * no environment filter.
     */
    public void GenerateEncounter(String mincr, String environment) {

        // One map instance is cleared and refilled for every row and handed to each new Item.
        Map<String, String> line = new HashMap<>();

        ItemContent.clearList();

        if (environment.equals("All")) {
            environment = "";
        }

        String x = "";
        // Limit for the summed challenge rating; 1000 applies when mincr is All, otherwise it
        // becomes the level.
        int ch = 1000;

        //Count up the CR while adding monsters
        float currentCR = 0;

        // Opened outside any try, so a failure to open throws to the caller.
        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // The environment is matched as a substring, so Forest gives AND environment LIKE
        // '%Forest%'.
        if (!environment.equals("")) {
            String envWhere = " AND environment LIKE ";
            String percents = DatabaseUtils.sqlEscapeString("%" + environment + "%");
            x = envWhere + percents;
        }

        String selectQuery;
        if (mincr.equals("All")) {
            // WHERE 1 is always true, which lets the optional environment clause be appended
            // starting with AND.
            selectQuery = "SELECT * FROM " + TABLEMONSTERS + " WHERE 1" + x + " ORDER BY RANDOM()";

        } else {
            String chWhere = "SELECT * FROM " + TABLEMONSTERS + " WHERE ch < ";
            // mincr must be an integer string here; anything else makes parseInt throw
            // NumberFormatException to the caller.
            int level = Integer.parseInt(mincr);
            ch = level;
            int chGreaterThan;
            //Minimum CR rises with the level
            if (level > 8) {
                chGreaterThan = 3;
            } else if (level > 4) {
                chGreaterThan = 1;
            } else {
                chGreaterThan = 0;
            }
            // Both bounds are strict, so a monster whose rating equals the level or the lower
            // bound is not selected.
            selectQuery = chWhere + ch + " AND ch > " + chGreaterThan + x + " ORDER BY RANDOM()";
        }

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            String monsterName = null;
            String monsterText = null;
            int ID = 0;

            do {
                line.clear();

                int chIndex = -1;
                int nameIndex = -1;
                int textIndex = -1;
                int idIndex = -1;
                float cr = 0;

                nameIndex = cursor.getColumnIndex("name");

                chIndex = cursor.getColumnIndex("ch");

                textIndex = cursor.getColumnIndex("full_text");

                idIndex = cursor.getColumnIndex("id");

                // ch is read as a float, so fractional ratings count toward the total with their
                // exact value.
                cr = cursor.getFloat(chIndex);

                // Splits each row: name, full_text and id go to their own variables, and every
                // other column whose text is neither null nor None goes into the map under its
                // column name.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (i == nameIndex) {
                        //If the index is for the name string, add that to another string
                        monsterName = cursor.getString(i);
                    } else if (i == textIndex) {
                        //If the index is for the text string, add that to another string
                        monsterText = cursor.getString(i);
                    } else if (i == idIndex) {
                        //If this is the ID of the post, save that
                        ID = cursor.getInt(i);
                    } else {
                        //And all other strings just go to the map
                        String valueString = cursor.getString(i);

                        if (valueString != null && !valueString.equals("None")) {
                            line.put(cursor.getColumnName(i), valueString);
                        }

                    }

                }

                //Only add the monster while the total CR stays below the limit
                if (currentCR + cr < ch) {

                    // A CR 0 monster still adds 0.3: at level 10 with a total of 9.9, it passes
                    // the test (9.9 + 0 < 10) and raises the total to 10.2, after which no further
                    // monster passes.
                    if (cr == 0) {
                        //add 0.3 to the CR of the party for a CR 0 monster
                        currentCR += 0.30;

                    }
                    //add the CR of the current monster to the current party
                    currentCR += cr;

                    // The id is passed as text, and the label Monster marks the kind of entry.
                    ItemContent.addItem(new ItemContent.Item("" + ID, monsterName, monsterText, line, "Monster"));

                }

            } while (cursor.moveToNext());

            cursor.close();
        }
        database.close();

    }

    /**
     * Fills ItemContent with random loot whose summed price stays below target_gp: first up to
     * three priced equipment rows, then magic items across the whole item table. One running total
     * covers both phases, and once three scrolls have been added no further items are taken.
     */
    public void GenerateLoot(int target_gp) {

        Map<String, String> line = new HashMap<>();

        ItemContent.clearList();
        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        String selectQuery;

        String titleName = null;
        String titleText = null;
        int ID = 0;
        int nameIndex = -1;
        int textIndex = -1;
        int idIndex = -1;

        int cost = 0;

        String itemCost1;
        String itemCost2;
        String itemCost2_plusbonus;
        String itemCost3;

        int countEquipment = 0;
        int countScrolls = 0;


        // Both queries run before either cursor is read; the item cursor waits until the equipment
        // phase has finished.
        selectQuery = "SELECT * FROM " + TABLEITEMS + " ORDER BY RANDOM()";

        Cursor itemCursor = database.rawQuery(selectQuery, null);

        // Services and rows whose cost is a bare dash are left out; the equipment table name is
        // written as a literal here.
        selectQuery = "SELECT * FROM  equipment WHERE category <> 'Service' AND cost <> '-' ORDER BY RANDOM()";

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {

            do {

                line.clear();

                nameIndex = -1;

                textIndex = -1;

                idIndex = -1;

                nameIndex = cursor.getColumnIndex("name");

                textIndex = cursor.getColumnIndex("full_text");

                // cost is text such as 1,500 gp; stripping every non-digit below turns that into
                // 1500.
                itemCost1 = cursor.getString(cursor.getColumnIndex("cost"));

                idIndex = cursor.getColumnIndex("id");

                //remove all non-numeric characters (like currency name or comma's)
                itemCost2 = itemCost1.replaceAll("[\\D]", "");

                //if it is a non-numeric item, make it an expensive item
                if (itemCost2.equals("")) {
                    itemCost2 = "1000000";
                }

                //up the cost with this item
                cost += Integer.parseInt(itemCost2);

                //Do we stay within the gold limit?
                if (cost < target_gp) {

                    // The total already includes this row, so this asks whether it fits: with
                    // target 500 and 300 spent, a row costing 150 gives 450 < 500 and is added.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        if (i == nameIndex) {
                            //If the index is for the name string, add that to another string
                            titleName = cursor.getString(i);
                        } else if (i == textIndex) {
                            //If the index is for the text string, add that to another string
                            titleText = cursor.getString(i);
                        } else if (i == idIndex) {
                            //If this is the ID of the post, save that
                            ID = cursor.getInt(i);
                        } else {
                            //And all other strings just go to the map
                            String valueString = cursor.getString(i);
                            if (valueString != null && !valueString.equals("None")) {
                                line.put(cursor.getColumnName(i), valueString);
                            }

                        }

                    }


                    ItemContent.addItem(new ItemContent.Item("" + ID, titleName, titleText, line, "Equipment"));
                    // Only added rows count toward the limit of three that ends the equipment
                    // loop.
                    countEquipment++;
                } else {

                    //take the cost of the skipped item back off the total
                    cost -= Integer.parseInt(itemCost2);
                }

            } while (cursor.moveToNext() && (countEquipment < 3));

            cursor.close();
        }

        if (itemCursor.moveToFirst()) {

            do {
                line.clear();

                nameIndex = itemCursor.getColumnIndex("name");

                textIndex = itemCursor.getColumnIndex("full_text");

                // Magic items keep their price in a price column, which may be null.
                itemCost1 = itemCursor.getString(itemCursor.getColumnIndex("price"));

                String itemCategory = itemCursor.getString(itemCursor.getColumnIndex("category"));

                idIndex = itemCursor.getColumnIndex("id");

                //items without a price get a default one
                if (itemCost1 == null) itemCost1 = "1000";

                // These categories get a fixed price whatever the price column says, so every
                // Potion counts as 300 and every Staff as 8000; other categories keep the stored
                // price or the 1000 default.
                if (itemCategory.equals("Wondrous item")) itemCost1 = "5000";
                else if (itemCategory.equals("Ring")) itemCost1 = "1200";
                else if (itemCategory.equals("Rod")) itemCost1 = "5000";
                else if (itemCategory.equals("Weapon")) itemCost1 = "2000";
                else if (itemCategory.equals("Staff")) itemCost1 = "8000";
                else if (itemCategory.equals("Potion")) itemCost1 = "300";

                // A price mentioning bonus keeps its digits and gets three zeros appended, so +2
                // bonus becomes 2000.
                if (itemCost1.contains("bonus")) {
                    itemCost2_plusbonus = itemCost1.replaceAll("[\\D]", "");
                    itemCost3 = itemCost2_plusbonus + "000";
                } else {
                    itemCost3 = itemCost1;
                }

                //remove all non-numeric characters (like currency name or comma's)
                itemCost3 = itemCost3.replaceAll("[\\D]", "");

                //if it is a non-numeric item, make it an expensive item
                if (itemCost3.equals("")) {
                    itemCost3 = "1000000";
                }
                //up the cost with this item
                cost += Integer.parseInt(itemCost3);

                //Do we stay within the gold limit and below three scrolls?
                if ((cost < target_gp) && (countScrolls < 3)) {

                    // Scrolls are counted only when they are actually added.
                    if (itemCategory.equals("Scroll")) countScrolls++;

                    for (int i = 0; i < itemCursor.getColumnCount(); i++) {
                        if (i == nameIndex) {
                            //If the index is for the name string, add that to another string
                            titleName = itemCursor.getString(i);
                        } else if (i == textIndex) {
                            //If the index is for the text string, add that to another string
                            titleText = itemCursor.getString(i);
                        } else if (i == idIndex) {
                            //If this is the ID of the post, save that
                            ID = itemCursor.getInt(i);
                        } else {
                            //And all other strings just go to the map
                            String valueString = itemCursor.getString(i);
                            if (valueString != null && !valueString.equals(NODATA)) {
                                line.put(itemCursor.getColumnName(i), valueString);
                            }

                        }
                    }
                    ItemContent.addItem(new ItemContent.Item("" + ID, titleName, titleText, line, "Item"));
                } else {
                    //take the cost of the skipped item back off the total
                    cost -= Integer.parseInt(itemCost3);
                }

            } while (itemCursor.moveToNext());
            itemCursor.close();
        }


        database.close();

    }

    /**
     * Connection slot used by the methods from GenerateLootArray through LoadEquipmentByName; each
     * of them opens and closes it within one call.
     */
    private SQLiteDatabase myDatabase;

    /**
     * Same loot rules as GenerateLoot, but the picks go into a new list that is returned while
     * ItemContent is left alone. Categories are matched by substring, Wondrous items count as
     * 10000, and in the item phase the running total only grows by items actually added.
     */
    public ArrayList<ItemContent.Item> GenerateLootArray(int TargetPrice){

        ArrayList<ItemContent.Item> Tempitems = new ArrayList<ItemContent.Item>();
        Cursor ItemCursor;
        Cursor EquipCursor;
        int id = 0, ProgressivePrice = 0,scrolladd=0, EquipAdd = 0;
        String name = null,full_text = null;
        // One details map instance is cleared per row and handed to every Item added to the
        // returned list.
        Map<String, String> details= new HashMap<String, String>();
        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        ItemCursor = myDatabase.rawQuery("SELECT * FROM item ORDER BY RANDOM()",null);
        EquipCursor = myDatabase.rawQuery("SELECT * FROM  equipment WHERE category <> 'Service' AND cost <> '-' ORDER BY RANDOM()",null);

        // get equipment
        if  (EquipCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipCursor.getColumnIndex("name");
                int FullTextIndex = EquipCursor.getColumnIndex("full_text");
                String price = EquipCursor.getString(EquipCursor.getColumnIndex("cost"));
                int IDIndex = EquipCursor.getColumnIndex("id");

                // 15 gp becomes 15; an empty result counts as 1000000 below.
                price= price.replaceAll("[\\D]","");

                if(!price.equals(""))ProgressivePrice += Integer.parseInt(price);
                else ProgressivePrice+= 1000000;

                // The row is added only if the new total stays below TargetPrice; otherwise the
                // else branch takes the same amount back off.
                if(ProgressivePrice<TargetPrice)
                {
                    for (int index = 0; index < EquipCursor.getColumnCount(); ++index) {
                        if (index == NameIndex) name = EquipCursor.getString(index);
                        else if (index == FullTextIndex)  full_text = EquipCursor.getString(index) ;
                        else if (index == IDIndex)  id = EquipCursor.getInt(index);
                        else{
                            String detailtext = EquipCursor.getString(index);
                            if(detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(EquipCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    Tempitems.add(new ItemContent.Item(""+id, name,full_text, details,"Equipment"));
                    EquipAdd++;

                }
                else  ProgressivePrice-= price.equals("") ? 1000000 : Integer.parseInt(price);

            } while ((EquipCursor.moveToNext()) && ( EquipAdd < 3));
            EquipCursor.close();
        }

        //get Items
        if (ItemCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = ItemCursor.getColumnIndex("name");
                int FullTextIndex = ItemCursor.getColumnIndex("full_text");
                String price = ItemCursor.getString(ItemCursor.getColumnIndex("price"));
                String category = ItemCursor.getString(ItemCursor.getColumnIndex("category"));
                int IDIndex = ItemCursor.getColumnIndex("id");

                // A null price defaults to 1000 unless one of the category rules below sets
                // another.
                if(price == null) price = "1000";

                // Categories are tested by substring in this order, so the first listed word found
                // in the category decides the price.
                if(category.contains("Wondrous")) price = "10000";
                else if(category.contains("Rod")) price = "5000";
                else if(category.contains("Weapon")) price = "2000";
                else if(category.contains("Staff")) price = "8000";
                else if(category.contains("Potion")) price = "300";
                else if(category.contains("Ring")) price = "1200";
                // +3 bonus becomes 3000 here, and the next line leaves that unchanged.
                if(price.contains("bonus"))price = price.replaceAll("[\\D]", "") + "000";

                price= price.replaceAll("[\\D]","");

                // the running total only grows by the items that are actually added
                int candidatePrice = ProgressivePrice;
                if(!price.equals(""))candidatePrice += Integer.parseInt(price);
                else candidatePrice+= 1000000;

                // once three scrolls have been added, no further items are taken
                if((candidatePrice<TargetPrice) && scrolladd < 3)
                {
                    // The scroll count compares the category exactly, while the price rules above
                    // used substrings.
                    if(category.equals("Scroll")) scrolladd++;

                    for (int index = 0; index < ItemCursor.getColumnCount(); ++index) {
                        if (index == NameIndex) name = ItemCursor.getString(index);
                        else if (index == FullTextIndex)  full_text = ItemCursor.getString(index) ;
                        else if (index == IDIndex)  id = ItemCursor.getInt(index);
                        else{
                            String detailtext = ItemCursor.getString(index);
                            if(detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(ItemCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    // The candidate total is committed only now that the item has been added.
                    ProgressivePrice = candidatePrice;
                    Tempitems.add(new ItemContent.Item(""+id, name,full_text, details,"Item"));
                }
            } while ((ItemCursor.moveToNext()));
            ItemCursor.close();
        }

        myDatabase.close();
        return Tempitems;
    }

    /**
     * Replaces ItemContent with every domain row sorted by name, each labelled Domain; columns
     * whose text is null or None are left out of the details.
     */
    public void LoadAllDomains(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor DomainCursor;
        Map<String, String> details = new HashMap<String, String>();

        // WHERE 1 keeps every row.
        String sql ="SELECT * FROM domain WHERE 1 ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        DomainCursor = myDatabase.rawQuery(sql,null);

        if (DomainCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = DomainCursor.getColumnIndex("name");
                int FullTextIndex = DomainCursor.getColumnIndex("full_text");
                int IDIndex = DomainCursor.getColumnIndex("id");

                for (int index = 0; index < DomainCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = DomainCursor.getString(index);
                    else if (index == FullTextIndex) full_text = DomainCursor.getString(index);
                    else if (index == IDIndex)  id = DomainCursor.getInt(index);
                    else {
                        String detailtext = DomainCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(DomainCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Domain"));

            } while ((DomainCursor.moveToNext()));
            DomainCursor.close();
        }
        myDatabase.close();
    }

    /**
     * Replaces ItemContent with every equipment row sorted by name, labelled Goods, the label that
     * exportEntry maps back to the equipment table.
     */
    public void LoadAllEquipment(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        // No filter, so the whole table is loaded.
        String sql ="SELECT * FROM equipment ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Goods"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }
        myDatabase.close();
    }

    /**
     * Replaces ItemContent with every skill row sorted by name, labelled Skill.
     */
    public void LoadAllSkills(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor SkillCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM skill ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        SkillCursor = myDatabase.rawQuery(sql,null);

        if (SkillCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = SkillCursor.getColumnIndex("name");
                int FullTextIndex = SkillCursor.getColumnIndex("full_text");
                int IDIndex = SkillCursor.getColumnIndex("id");

                for (int index = 0; index < SkillCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = SkillCursor.getString(index);
                    else if (index == FullTextIndex) full_text = SkillCursor.getString(index);
                    else if (index == IDIndex)  id = SkillCursor.getInt(index);
                    else {
                        String detailtext = SkillCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(SkillCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Skill"));

            } while ((SkillCursor.moveToNext()));
            SkillCursor.close();
        }
        myDatabase.close();
    }


    // ### Characters #

    public Object[] LoadCharacters(String searchterm){
        // Returns five parallel arrays in fixed slots: 0 names, 1 ids, 2 disabled flags (all
        // false), 3 hit points and 4 initiative, one entry per character whose name contains the
        // trimmed search term.
        Object [] data = new Object[5];

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // At most 2000 rows come back, so the arrays sized from getCount never hold more than
        // that.
        String query = "SELECT name,id,hp,initiative FROM player_characters WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + searchterm.trim() + "%")  + "ORDER BY name ASC LIMIT 2000";
        String[] names;
        boolean[] disabled;
        int[] hps;
        int[] initiatives;
        int[] ids;



        Cursor CharactersCursor = myDatabase.rawQuery(query,null);

        names = new String[CharactersCursor.getCount()];
        hps = new int[CharactersCursor.getCount()];
        initiatives = new int[CharactersCursor.getCount()];
        ids = new int[CharactersCursor.getCount()];
        disabled = new boolean[CharactersCursor.getCount()];

        if (CharactersCursor.moveToFirst()) {
            int index = 0;
            do {
                int NameIndex = CharactersCursor.getColumnIndex("name");
                int IDIndex = CharactersCursor.getColumnIndex("id");
                int InitIndex = CharactersCursor.getColumnIndex("initiative");
                int HpIndex = CharactersCursor.getColumnIndex("hp");




                names[index] = CharactersCursor.getString(NameIndex);
                // hp and initiative are stored as text; getInt converts them, so a stored 12
                // becomes the number 12.
                hps[index] = CharactersCursor.getInt(HpIndex);
                initiatives[index] = CharactersCursor.getInt(InitIndex);
                ids[index] = CharactersCursor.getInt(IDIndex);

                index++;



            } while ((CharactersCursor.moveToNext()));
            CharactersCursor.close();
        }

        data[0]=names;
        data[1]=ids;
        data[2]=disabled;
        data[3]=hps;
        data[4]=initiatives;


        myDatabase.close();

        return data;
    }

    /**
     * Returns, rather than publishes, every character as an Item labelled Character with a single
     * space as full text. Null, empty and None values are kept as empty strings, so each Item's
     * map has every column of the table.
     */
    public List<ItemContent.Item> LoadCharactersForSync(){
        ArrayList<ItemContent.Item> items = new ArrayList<>();

        String name = null;
        int id = 0;
        String full_text = " ";
        Cursor CharactersCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM player_characters ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        CharactersCursor = myDatabase.rawQuery(sql,null);
        // Column positions are looked up once before the loop, since every row of one query has
        // the same layout.
        int NameIndex = CharactersCursor.getColumnIndex("name");
        int IDIndex = CharactersCursor.getColumnIndex("id");

        if (CharactersCursor.moveToFirst()) {
            do {
                details.clear();

                for (int index = 0; index < CharactersCursor.getColumnCount(); ++index) {

                    if (index == NameIndex) {
                        name = CharactersCursor.getString(index);
                        // An empty name is listed as NO NAME.
                        if (name.equals("")) name = "NO NAME";
                    }
                    else if (index == IDIndex)  id = CharactersCursor.getInt(index);
                    else {
                        String detailtext = CharactersCursor.getString(index);
                        // Null becomes the empty string here, and None becomes the empty string
                        // below, so every column ends up in the map.
                        if (detailtext == null || detailtext.equals("")) detailtext = "";

                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(CharactersCursor.getColumnName(index), detailtext);
                            } else {
                                details.put(CharactersCursor.getColumnName(index), "");
                            }
                        }
                    }
                }
                items.add(new ItemContent.Item(""+id, name,full_text, details,"Character"));

            } while ((CharactersCursor.moveToNext()));
            CharactersCursor.close();
        }
        myDatabase.close();

        return items;
    }


    // ###Classes ##


    public void LoadClassAdvanced(String nameText, String typeText, String AlignmentInput){
        // Replaces ItemContent with classes filtered by name, type and alignment substrings; an
        // empty filter gives the pattern '%%', which matches any non-null value.
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor ClassCursor;
        Map<String, String> details = new HashMap<String, String>();

        // Alignment matches either the substring or the exact value any; SQLite column names are
        // case-insensitive, so Alignment and alignment name the same column.
        String sql ="SELECT * FROM class WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameText.trim() + "%") + " AND type LIKE " +
                DatabaseUtils.sqlEscapeString("%" + typeText + "%") + " AND (alignment LIKE " +
                DatabaseUtils.sqlEscapeString("%" + AlignmentInput + "%") + " OR Alignment = 'any') ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        ClassCursor = myDatabase.rawQuery(sql,null);

        if (ClassCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = ClassCursor.getColumnIndex("name");
                int FullTextIndex = ClassCursor.getColumnIndex("full_text");
                int IDIndex = ClassCursor.getColumnIndex("id");

                for (int index = 0; index < ClassCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = ClassCursor.getString(index);
                    else if (index == FullTextIndex) full_text = ClassCursor.getString(index);
                    else if (index == IDIndex)  id = ClassCursor.getInt(index);
                    else {
                        String detailtext = ClassCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(ClassCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Class"));

            } while ((ClassCursor.moveToNext()));
            ClassCursor.close();
        }

        myDatabase.close();
    }



    /**
     * Returns three parallel arrays in fixed slots: 0 class names, 1 ids and 2 flags (all false),
     * for at most 2000 classes whose name contains the trimmed search term.
     */
    public Object[] LoadClassesCharacter(String searchterm){
        Object [] data = new Object[3];

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        String query = "SELECT * FROM class WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + searchterm.trim() + "%")  + " ORDER BY name ASC LIMIT 2000";
        String[] names;
        boolean[] disabled;
        int[] ids;

        Cursor ClassCursor = myDatabase.rawQuery(query,null);

        names = new String[ClassCursor.getCount()];
        ids = new int[ClassCursor.getCount()];
        disabled = new boolean[ClassCursor.getCount()];

        if (ClassCursor.moveToFirst()) {
            int index = 0;
            do {
                int NameIndex = ClassCursor.getColumnIndex("name");
                int IDIndex = ClassCursor.getColumnIndex("id");

                names[index] = ClassCursor.getString(NameIndex);
                ids[index] = ClassCursor.getInt(IDIndex);

                index++;



            } while ((ClassCursor.moveToNext()));
            ClassCursor.close();
        }

        data[0]=names;
        data[1]=ids;
        data[2]=disabled;


        myDatabase.close();

        return data;
    }


    // ##entries

    public void LoadCustomEntries( ){
        // Replaces ItemContent with every row marked reference User from the tables in
        // loadCustomExportTableNames; the list is cleared first, even when the file cannot be
        // opened.
        ItemContent.clearList();
        // Returns with an empty list when the database file is missing or unreadable.
        if(!checkDatabase())return;

        String[] tables = loadCustomExportTableNames();
        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor CustomCursor;
        Map<String, String> details = new HashMap<String, String>();
        details.clear();

        String sql = "";
        String name = null;
        int id = 0;
        String full_text = null;
        for(int tableIndex = 0; tableIndex < tables.length ; tableIndex++){

            // Only reference exactly User matches, so Usergen rows are not listed.
            sql = "SELECT * FROM " +tables[tableIndex] +" WHERE reference = 'User'" ;

            CustomCursor = myDatabase.rawQuery(sql,null);

            if (CustomCursor.moveToFirst()) {
                do {
                    details.clear();

                    int NameIndex = CustomCursor.getColumnIndex("name");
                    int FullTextIndex = CustomCursor.getColumnIndex("full_text");
                    int IDIndex = CustomCursor.getColumnIndex("id");

                    for (int index = 0; index < CustomCursor.getColumnCount(); ++index) {

                        if (index == NameIndex) name = CustomCursor.getString(index);
                        else if (index == FullTextIndex) full_text = CustomCursor.getString(index);
                        else if (index == IDIndex) id = CustomCursor.getInt(index);
                        else {
                            String detailtext = CustomCursor.getString(index);
                            if (detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(CustomCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    // the table name, capitalised and with spaces, is the item type
                    String type = tables[tableIndex];
                    // rules becomes Rules and story becomes Story.
                    type = type.substring(0, 1).toUpperCase() + type.substring(1);
                    type = type.replace("_", " ");
                    ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, details, type));

                } while ((CustomCursor.moveToNext()));
                CustomCursor.close();
            }

        }

        myDatabase.close();
    }

    /**
     * Loads one row by id from the given table into a new Item typed the way LoadCustomEntries
     * types it, or returns null when no row matches; ItemContent is not touched.
     */
    public ItemContent.Item LoadCustomEntry(String table, String id ){



        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor CustomCursor;
        Map<String, String> details = new HashMap<String, String>();
        details.clear();

        String type = "";
        String name = null;
        int entryId = 0;
        String full_text = null;


        String sql = "";

        sql = "SELECT * FROM " +table +" WHERE id=" + DatabaseUtils.sqlEscapeString(id);
        CustomCursor = myDatabase.rawQuery(sql,null);

        // only the first matching row is read
        if (CustomCursor.moveToFirst()) {

            int NameIndex = CustomCursor.getColumnIndex("name");
            int FullTextIndex = CustomCursor.getColumnIndex("full_text");
            int IDIndex = CustomCursor.getColumnIndex("id");

            for (int index = 0; index < CustomCursor.getColumnCount(); ++index) {

                if (index == NameIndex) name = CustomCursor.getString(index);
                else if (index == FullTextIndex) full_text = CustomCursor.getString(index);
                else if (index == IDIndex) entryId = CustomCursor.getInt(index);
                else {
                    String detailtext = CustomCursor.getString(index);
                    if (detailtext != null) {
                        if (!detailtext.equals("None")) {
                            details.put(CustomCursor.getColumnName(index), detailtext);
                        }
                    }
                }
            }
            type = table;
            type = type.substring(0, 1).toUpperCase() + type.substring(1);
            type = type.replace("_", " ");

            // Both the match path and the miss path close the cursor and the connection before
            // returning.
            CustomCursor.close();
            myDatabase.close();
            return new ItemContent.Item(entryId + "", name, full_text, details, type);
        }
        CustomCursor.close();
        myDatabase.close();

        return null;
    }



    // ###Deities###


    public void LoadDeityAdvanced(String nameText, String typeText, String AlignmentInput, String domainText){
        // Replaces ItemContent with deities filtered by name, type and alignment (or exactly any),
        // plus a domain substring searched inside full_text, since the query matches domains in
        // the text rather than in a column.
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor DeityCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM deity WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameText.trim() + "%") + " AND type LIKE " +
                DatabaseUtils.sqlEscapeString("%" + typeText + "%") + " AND (alignment LIKE " +
                DatabaseUtils.sqlEscapeString("%" + AlignmentInput + "%") + " OR Alignment = 'any') AND full_text LIKE  " +
                DatabaseUtils.sqlEscapeString("%" + domainText + "%") + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        DeityCursor = myDatabase.rawQuery(sql,null);

        if (DeityCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = DeityCursor.getColumnIndex("name");
                int FullTextIndex = DeityCursor.getColumnIndex("full_text");
                int IDIndex = DeityCursor.getColumnIndex("id");

                for (int index = 0; index < DeityCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = DeityCursor.getString(index);
                    else if (index == FullTextIndex) full_text = DeityCursor.getString(index);
                    else if (index == IDIndex)  id = DeityCursor.getInt(index);
                    else {
                        String detailtext = DeityCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(DeityCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Deity"));

            } while ((DeityCursor.moveToNext()));
            DeityCursor.close();
        }

        myDatabase.close();
    }


    // ###Equipment###


    public void LoadEquipment(String nameTerm, String familyTerm, String categoryTerm){
        // Replaces ItemContent with equipment whose name contains the term; empty family or
        // category terms add no clause at all, so rows with a null family or category still match.
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM equipment WHERE name LIKE " +DatabaseUtils.sqlEscapeString("%" + nameTerm.trim() + "%");

        // Family and category are matched as trimmed substrings when given.
        if(!familyTerm.equals(""))sql = sql + " AND family LIKE " + DatabaseUtils.sqlEscapeString("%" + familyTerm.trim() + "%") ;

        if(!categoryTerm.equals(""))sql = sql + " AND category LIKE " + DatabaseUtils.sqlEscapeString("%" + categoryTerm.trim() + "%") ;

        sql = sql + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Equipment"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }

        myDatabase.close();
    }

    /**
     * Like LoadEquipment by name only, but rows with category Item or Service are excluded; a null
     * category is excluded too, since a comparison with null is not true.
     */
    public void LoadEquipmentByName(String nameTerm){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM equipment WHERE ( category<>'Item' AND category<>'Service') AND name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameTerm.trim() + "%") + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Equipment"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }

        myDatabase.close();
    }

	/**
	 * Connection slot used from LoadFeatsAdvanced onward and by UpdateDatabase and the add and
	 * create methods; close and closeDataBase close whatever it holds.
	 */
	private SQLiteDatabase myDataBase; 

	// Loads feats to the itemcontent.
	public void LoadFeatsAdvanced(String featName, String featType) {
		// Replaces ItemContent with feats whose name and type contain the given terms, labelled
		// Feat.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		query = "SELECT * FROM feat WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + featName.trim() + "%") + " AND type LIKE " + DatabaseUtils.sqlEscapeString("%" + featType + "%") + " ORDER BY name ASC";
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		
		if (mCursor.moveToFirst()) {
	    	do {
	    		fields.clear();
	    		int nameColumnIndex = mCursor.getColumnIndex("name");
	    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
	    		int idColumnIndex = mCursor.getColumnIndex("id");
	    		
	    		for(int i = 0; i < mCursor.getColumnCount(); i++)
				{
					if(i == nameColumnIndex) {
						// Names.
						name = mCursor.getString(i);
					} else if (i == fullTextColumnIndex) {
						// Full text.
						full_text = mCursor.getString(i);
					} else if (i == idColumnIndex) {
						// Id.
						id = mCursor.getInt(i);
					}else {
						// Other fields.
						String field = mCursor.getString(i);
						if (field != null && !field.equals("None")) {
							// For user-made feats whose text holds a Reference: marker, the
							// reference detail becomes the text after the marker, so text ending
							// Reference: Notes gives Notes, and extra_reference keeps User or
							// Usergen. full_text must already have been read for this row, so its
							// column has to come before reference.
							if (mCursor.getColumnName(i).equals("reference") && (field.equals("User") || field.equals("Usergen")) && full_text.lastIndexOf("Reference:") > -1) {
								// User-made feats keep their reference at the end of the full text.
								fields.put(mCursor.getColumnName(i), full_text.substring(full_text.lastIndexOf("Reference:")+"Reference: ".length(), full_text.length()));
								fields.put("extra_reference", field);
							} else {
								fields.put(mCursor.getColumnName(i), field);
							}
						}
					}
				}
	    		
	    		// Add the item.
	    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Feat"));
			} while (mCursor.moveToNext());
	    	
	    	mCursor.close();
		}
		myDataBase.close();
	}

	
	// Loads items to the itemcontent.
	public void LoadItemsAdvanced(String itemName, String itemCategory, String itemSubcategory) {
		// Replaces ItemContent with items filtered by name, category and subcategory substrings,
		// labelled Item.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		query = "SELECT * FROM item WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + itemName.trim() + "%") + " AND category LIKE " + DatabaseUtils.sqlEscapeString("%" + itemCategory + "%") + " AND subcategory LIKE " + DatabaseUtils.sqlEscapeString("%" + itemSubcategory + "%") + " ORDER BY name ASC";
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		
		if (mCursor.moveToFirst()) {
	    	do {
	    			fields.clear();
	    		int nameColumnIndex = mCursor.getColumnIndex("name");
	    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
	    		int idColumnIndex = mCursor.getColumnIndex("id");
	    		
	    		for(int i = 0; i < mCursor.getColumnCount(); i++)
				{
					if(i == nameColumnIndex) {
						// Names.
						name = mCursor.getString(i);
					} else if (i == fullTextColumnIndex) {
						// Full text.
						full_text = mCursor.getString(i);
					} else if (i == idColumnIndex) {
						// Id.
						id = mCursor.getInt(i);
					}else {
						// Other fields.
						String field = mCursor.getString(i);
						if (field != null && !field.equals("None")) {
							fields.put(mCursor.getColumnName(i), field);
						}
					}
				}
	    		
	    		// Add the item.
	    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Item"));
			} while (mCursor.moveToNext());
	    	
	    	mCursor.close();
		}
		myDataBase.close();
	}
		// Loads items by id. Replaces existing list.
	public void LoadItemsById(String itemId, String itemTable, String itemType) {
		// false is the value that makes LoadItemsByIdClear empty the list, so this call replaces
		// ItemContent.
		LoadItemsByIdClear(itemId, itemTable, itemType, false);
	}
	
	// Loads items by id.
	public void LoadItemsByIdClear(String itemId, String itemTable, String itemType, boolean clearList) {
		// The list is emptied when clearList is false and kept, with the new rows appended, when
		// it is true.
		if(!clearList) {
			ItemContent.clearList();
		}
		
		// Returns before any query when the file cannot be opened; by then the list may already
		// have been emptied.
		if(checkDatabase() == false) return;
		
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				// itemId is a comma-separated id list: 3, 7,12 becomes the bound values 3, 7 and
				// 12 behind three placeholders; an empty string gives one empty value, which
				// matches no row.
				String[] idArgs = itemId.split(",");
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < idArgs.length; i++) {
					idArgs[i] = idArgs[i].trim();
					if (i > 0) {
						placeholders.append(",");
					}
					placeholders.append("?");
				}
				
				// The table name is quoted as an identifier with inner double quotes doubled, so a
				// name containing a quote still reads as one table name.
				query = "SELECT * FROM \"" + itemTable.replace("\"", "\"\"") + "\" WHERE id IN (" + placeholders + ")";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, idArgs);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, itemType));
			    		
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
	}
	
	// Same as LoadItemsCharacter(itemName, false).
	public Object[] LoadItemsCharacter(String itemName) {
		// false selects the substring search with up to 2000 results.
		return LoadItemsCharacter(itemName, false); 
	}
	

	
	// Loads locations.
	public void LoadLocations() {
		// Replaces ItemContent with at most 2000 locations sorted by name, labelled Location.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				query = "SELECT * FROM location ORDER BY name ASC" + " LIMIT 2000";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Location"));
			    		
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
		
	}

	
	
	// Loads monsters to the itemcontent.
	public void LoadMonstersAdvanced(String monsterName, String monsterEnvironment, String monsterType, String monsterChallenge, String monsterAlignment, String monsterSubtype, Boolean monsterSortChallenge) {
		// Replaces ItemContent with monsters filtered by name and type substrings and, when not
		// empty, environment and alignment substrings and an exact challenge rating; sorted by
		// rating or by name, at most 2000 rows.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();

		String sortTerm = "ORDER BY name ASC";


		// monsterSortChallenge is a Boolean object, so a null value throws NullPointerException on
		// unboxing here.
		if(monsterSortChallenge) {
			sortTerm = "ORDER BY ch ASC";
		} else {
			sortTerm = "ORDER BY name ASC";
		}
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);


			String environmentFilter = "";
			String challengeFilter = "";
			String alignmentFilter = "";


			if(!monsterEnvironment.equals("")) {
				environmentFilter = " AND environment LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterEnvironment.trim() + "%");
			}

			if(!monsterAlignment.equals("")) {
				alignmentFilter = " AND alignment LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterAlignment.trim() + "%");
			}

			if(!monsterChallenge.equals("")) {
				// The rating is compared with =, not LIKE, so 1 does not match 10.
				challengeFilter = " AND ch =" + DatabaseUtils.sqlEscapeString(monsterChallenge);
			}

					// Name and type always get a clause; with empty terms their pattern '%%'
					// matches any non-null value.
					query = "SELECT * FROM monster WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterName.trim() + "%") + " AND type LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterType + "%") + environmentFilter + alignmentFilter + challengeFilter + " " + sortTerm + " LIMIT 2000";


					// Run the query.
					Cursor mCursor = myDataBase.rawQuery(query, null);

					if (mCursor.moveToFirst()) {
				    	do {
				    		fields.clear();
				    		int nameColumnIndex = mCursor.getColumnIndex("name");
				    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
				    		int idColumnIndex = mCursor.getColumnIndex("id");

				    		for(int i = 0; i < mCursor.getColumnCount(); i++)
							{
								if(i == nameColumnIndex) {
									// Names.
									name = mCursor.getString(i);
								} else if (i == fullTextColumnIndex) {
									// Full text.
									full_text = mCursor.getString(i);
								} else if (i == idColumnIndex) {
									// Id.
									id = mCursor.getInt(i);
								}else {
									// Other fields.
									String field = mCursor.getString(i);
									if (field != null && !field.equals("None")) {
										fields.put(mCursor.getColumnName(i), field);
									}
								}
							}

				    		// Add the item.
				    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Monster"));
						} while (mCursor.moveToNext());

				    	mCursor.close();
					}
					myDataBase.close();
		}
	// Loads the first equipment item matching the name.
	public ItemContent.Item LoadOneEquipmentByName(String equipmentName) {
		// Returns the alphabetically first equipment row whose name contains the trimmed term, or
		// null when none does; only that row is read and ItemContent is untouched.
		String query;
		ItemContent.Item resultingItem = null; 
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

				
				query = "SELECT * FROM equipment WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + equipmentName.trim() + "%") + " ORDER BY name ASC";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
						resultingItem = new  ItemContent.Item(""+ id, name, full_text, fields, "Equipment");
			    	
			    	mCursor.close();
				}
				myDataBase.close();
		return resultingItem;
	}
	
	
	// Loads powers by name, class and level.
	public Object[] LoadPowersCharacter(String powerName , String powerClass, String powerLevel) {
		// Returns four parallel arrays in fixed slots: 0 names, 1 ids, 2 flags (all false) and 3
		// the level filter text, or -2 when no level was chosen.
		String query;
		String[] name;
		boolean[] memorized;
		int[] id;

		String[] classes;
		
		if (powerClass.equals("All")) {
			powerClass = "";
		}
		if (powerLevel.equals("All")) {
			powerLevel = "";
		}
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		// level is matched against class and level joined by a space, so class Psion and level 3
		// search for '%Psion 3%'; with both All the pattern is '% %', which needs a space
		// somewhere in level.
		query = "SELECT name,id FROM power WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + powerName.trim() + "%")+ " AND level LIKE  " + DatabaseUtils.sqlEscapeString("%" + powerClass + " " + powerLevel + "%") + " ORDER BY name ASC LIMIT 2000";
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		name = new String[mCursor.getCount()];
		classes = new String[mCursor.getCount()];
		id = new int[mCursor.getCount()]; 
		memorized = new boolean[mCursor.getCount()];
		
		
		
		if (mCursor.moveToFirst()) {
			int index = 0;
	    	do {
				int nameColumnIndex = mCursor.getColumnIndex("name");
				int idColumnIndex = mCursor.getColumnIndex("id");
				
				name[index] = mCursor.getString(nameColumnIndex);
				classes[index] = powerLevel;
				if(powerLevel.equals("")) {
					// -2 marks rows found without a level filter.
					classes[index] = "-2";
				}
				id[index] = mCursor.getInt(idColumnIndex);
				index++;
	    		
			} while (mCursor.moveToNext());
	    	
	    	mCursor.close();
		}
		Object[] returnObject = {name, id, memorized, classes};
		
		myDataBase.close();
		return returnObject;
	}
	
	// Loads races by name.
	public void LoadRaceByName(String raceName) {
		// Replaces ItemContent with races whose name contains the trimmed term, labelled Race.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				query = "SELECT * FROM race WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + raceName.trim() + "%") + " ORDER BY name ASC";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Race"));
			    		
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
	}

	
	
	
		// Loads the rules to the itemcontent.
	public void LoadRules() {
		// Replaces ItemContent with all rules ordered by id rather than name, labelled HouseRule,
		// the label that exportEntry maps back to the rules table.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				query = "SELECT * FROM rules ORDER BY id ASC";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "HouseRule"));
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
	}

	
		// Loads spells to the itemcontent.
	public void LoadSpellsAdvanced(String spellName, String spellSchool, String spellClass, String spellLevel, String spellLevelNumber, Boolean spellLoopLevels) {
		// Replaces ItemContent with spells filtered by name, school, subschool, level number and
		// class level; with spellLoopLevels the results come grouped by level 0 to 9 instead of
		// sorted by name.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		
		// ?1 is a numbered parameter, so SQLite binds the one value passed below to every ?1,
		// including those in the UNION parts. The class is matched both as given and as its
		// English name, so the Italian Mago also finds level text written with Wizard.
		query = "SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
				" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
				" AND subschool LIKE ?1" +
				" AND level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevelNumber + "%") + " AND (level LIKE " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") ORDER BY name ASC" + " LIMIT 2000";

		if(spellLoopLevels) {
			// One select per spell level 0 to 9, so the results come ordered by level.
			query =
					"SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
					" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
					" AND subschool LIKE ?1" +
					" AND (level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") AND level LIKE '% 0%' ";

			// Parts 1 to 9 use the pattern '% i%', so level 3 uses '% 3%'; UNION ALL keeps
			// duplicates, so a spell listed at two levels appears once per level. spellLevelNumber
			// is not used in this form.
			for(int i = 1; i < 10; i ++) {
				query = query +
				" UNION ALL SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
				" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
				" AND subschool LIKE ?1" +
				" AND (level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") AND level LIKE '% " + i + "%' ";
			}

		}
		
		// Run the query. ?1 is the subschool, which the search screen passes as spellClass.
		Cursor mCursor = myDataBase.rawQuery(query, new String[]{"%" + spellClass + "%"});
		
		if (mCursor.moveToFirst()) {
	    	do {
					fields.clear();
					int nameColumnIndex = mCursor.getColumnIndex("name");
					int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
					int idColumnIndex = mCursor.getColumnIndex("id");
					
					// full_text is read before the column loop so the reference check below can
					// use it whatever the column order; the loop has no full_text branch, so the
					// text also goes into the details map.
					full_text = mCursor.getString(fullTextColumnIndex);
					
					for(int i = 0; i < mCursor.getColumnCount(); i++)
					{
						if(i == nameColumnIndex) {
							// Names.
							name = mCursor.getString(i);
						} else if (i == idColumnIndex) {
							// Id.
							id = mCursor.getInt(i);
						}else {
							// Other fields.
							String field = mCursor.getString(i);
							if (field != null && !field.equals("None")) {
								// User-made spells keep reference User, and extra_reference
								// records whether the row said User or Usergen.
								if (mCursor.getColumnName(i).equals("reference") && (field.equals("User") || field.equals("Usergen")) && full_text.lastIndexOf("Reference:") > -1) {
									fields.put(mCursor.getColumnName(i), "User");
									fields.put("extra_reference", field);
								} else {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
					}
		    		
		    		// Add the item.
					ItemContent.addItem( new ItemContent.Item(""+ id, name, full_text, fields, "Spell"));
				
			} while (mCursor.moveToNext());
	    	
	    	mCursor.close();
		}
		myDataBase.close();
	}
	
	// Loads spells by name.
	public void LoadSpellsByName(String spellName) {
		// Replaces ItemContent with spells whose name contains the trimmed term, labelled Spell.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				query = "SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+ " ORDER BY name ASC";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Spell"));
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
	}
	
	// Loads spells by school.
	public void LoadSpellsBySchool(String spellSchool) {
		// Replaces ItemContent with spells whose school or subschool contains the trimmed term,
		// labelled Spell.
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				query = "SELECT * FROM spell WHERE school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool.trim() + "%")+ " OR subschool LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool.trim() + "%") + " ORDER BY name ASC";

				
				// Run the query.
				Cursor mCursor = myDataBase.rawQuery(query, null);
				
				if (mCursor.moveToFirst()) {
			    	do {
			    		fields.clear();
			    		int nameColumnIndex = mCursor.getColumnIndex("name");
			    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
			    		int idColumnIndex = mCursor.getColumnIndex("id");
			    		
			    		for(int i = 0; i < mCursor.getColumnCount(); i++)
						{
							if(i == nameColumnIndex) {
								// Names.
								name = mCursor.getString(i);
							} else if (i == fullTextColumnIndex) {
								// Full text.
								full_text = mCursor.getString(i);
							} else if (i == idColumnIndex) {
								// Id.
								id = mCursor.getInt(i);
							}else {
								// Other fields.
								String field = mCursor.getString(i);
								if (field != null && !field.equals("None")) {
									fields.put(mCursor.getColumnName(i), field);
								}
							}
						}
			    		
			    		// Add the item.
			    		ItemContent.addItem( new  ItemContent.Item(""+ id, name, full_text, fields, "Spell"));
					} while (mCursor.moveToNext());
			    	
			    	mCursor.close();
				}
				myDataBase.close();
	}

	/**
	 * Returns four parallel arrays in fixed slots: 0 names, 1 ids, 2 flags (all false) and 3 the
	 * level text id, or -2 when it was All; spells match the name substring and a level entry made
	 * of class, a space and id.
	 */
	public Object [] LoadSpellsCharacter(String inputtext, String level, String id)
	{
		// All, given directly or after translation, clears the class filter.
		if (level.equals("All") || TranslateLevelNamesToEnglish(level).equals("All"))
		{
			level="";
		}
		if (id.equals("All"))
		{
			id="";
		}
		
		String sql = "";
		
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// level Wizard with id 3 searches level for '%Wizard 3%'; the Italian Mago with id 3
			// searches '%Mago 3%' or '%Wizard 3%'.
			sql = "SELECT name,id FROM spell" +
				" WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%"+inputtext.trim()+"%") + " AND " +
				"(level LIKE  " + DatabaseUtils.sqlEscapeString("%"+ level + " " + id +"%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+" "+id+"%") + ")" +
				" ORDER BY name ASC LIMIT 2000";
    	Cursor cc = myDataBase.rawQuery(sql, null);
		String[] certnames = new String[cc.getCount()];
		String[] certids = new String[cc.getCount()];
		int[] fullids = new int[cc.getCount()];
		boolean[] checked = new boolean[cc.getCount()];
		int colnameindex = 0;
		int nr = 0;

    	if (cc.moveToFirst())
    	{
           do {
       		  colnameindex = cc.getColumnIndex("name");
       		  int idx = cc.getColumnIndex("id");
       		    certnames[nr] = cc.getString(colnameindex);
       		    certids[nr] = id;
       		    if(id.equals(""))
       		    {
       		    	certids[nr]="-2";
       		    }
       		    fullids[nr] = cc.getInt(idx);
       		    nr++;
           } while (cc.moveToNext());
       		cc.close();
    	}
    	Object returnlist[] = new Object[4];
    	returnlist[0] = certnames;
    	returnlist[1] = fullids;
    	returnlist[2] = checked;
    	returnlist[3] = certids;
		myDataBase.close();
		return returnlist;
 
	}
	
	/**
	 * Same result shape as LoadSpellsCharacter, but the name must match exactly after trimming, no
	 * translated class is tried and at most one row comes back.
	 */
	public Object[] LoadSpellsCharacterSpecial(String inputtext, String level, String id)
	{
		if (level.equals("All") || TranslateLevelNamesToEnglish(level).equals("All"))
		{
			level="";
		}
		if (id.equals("All"))
		{
			id="";
		}
		
		String sql = "";

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		sql = "SELECT name,id FROM spell" +
			" WHERE name = " + DatabaseUtils.sqlEscapeString(""+inputtext.trim()) + " AND " +
			"(level LIKE  " + DatabaseUtils.sqlEscapeString("%"+ level + " " + id +"%") + ")" +
			" ORDER BY name ASC LIMIT 1";
		Cursor cc = myDataBase.rawQuery(sql, null);
		String[] certnames = new String[cc.getCount()];
		String[] certids = new String[cc.getCount()];
		int[] fullids = new int[cc.getCount()];
		boolean[] checked = new boolean[cc.getCount()];
		int colnameindex = 0;
		int nr = 0;

    	if (cc.moveToFirst())
    	{
           do {
       		  colnameindex = cc.getColumnIndex("name");
       		  int idx = cc.getColumnIndex("id");
       		    certnames[nr] = cc.getString(colnameindex);
       		    certids[nr] = id;
       		    if(id.equals(""))
       		    {
       		    	certids[nr]="-2";
       		    }
       		    fullids[nr] = cc.getInt(idx);
       		    nr++;
           } while (cc.moveToNext());
       		cc.close();
    	}
    	Object returnlist[] = new Object[4];
    	returnlist[0] = certnames;
    	returnlist[1] = fullids;
    	returnlist[2] = checked;
    	returnlist[3] = certids;
		myDataBase.close();
		return returnlist;
 
	}

	/**
	 * Replaces ItemContent with every story sorted by name, labelled Story.
	 */
	public void LoadStories()
	{
		ItemContent.clearList();
    	int charnumcols;
		String sql = "";

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		sql = "SELECT *" +
				" FROM story" +
				" ORDER BY name ASC";
		Cursor cc = myDataBase.rawQuery(sql, null);
		int colnameindex = 0;
		
		int colfulltextindex =0;
		int colidindex =0;
	    Map<String, String> formattedContent = new HashMap<String, String>();

		String storyname=null,storytext=null;
		int storyid=0;


    	
    	if (cc.moveToFirst())
    	{
           do {
        	   formattedContent.clear();
		  		colnameindex = cc.getColumnIndex("name");
		  		colfulltextindex = cc.getColumnIndex("full_text");
		  		colidindex = cc.getColumnIndex("id");
    		 	charnumcols = cc.getColumnCount();

    		 	for(int x =0; x < charnumcols;x++)
    		 	{
   		 			if(x==colnameindex)
   		 			{
	    		 		storyname=cc.getString(x);
   		 			}
   		 			else if(x==colfulltextindex)
   		 			{
   		 				storytext = cc.getString(x);
   		 			}
   		 			else if(x==colidindex)
   		 			{
   		 				storyid=cc.getInt(x);
   		 			}
   		 			else
   		 			{
   		 				String value = cc.getString(x);
   		 				if(value==null || value.equals("None"))
   		 				{
   		 					
   		 				}
   		 				else
   		 				{
   		 					formattedContent.put(cc.getColumnName(x), value);
   		 				}
   		 			}
    	   	 	}
    		 	ItemContent.addItem(new ItemContent.Item("" + storyid, storyname,storytext,formattedContent,"Story"));
           } while (cc.moveToNext());
       		cc.close();
    	}

		myDataBase.close();
	}
	/**
	 * Replaces ItemContent with the monsters whose ids appear in one of nine fixed id lists,
	 * labelled Monster.
	 */
	public void LoadSummonMonsters(int columnnumber)
	{
		ItemContent.clearList();
    	int charnumcols;
		String[] colids = new String[9];
	    colids[0] = "97,117,622,120,85,113,202,122,628,634,102,641,115,130";
	    colids[1] = "620,621,98,100,134,142,629,635,124,642,131";
	    colids[2] = "87,90,197,412,83,336,342,348,354,205,410,127,91,198,630,95,168,132,143";
	    colids[3] = "443,525,335,109,488,489,490,491,492,493,494,495,496,497,206,625,624,125,607,643,133,415";
	    colids[4] = "444,88,623,547,402,337,343,349,355,429,180,191,196,200,126,636,550,207,96,136";
	    colids[5] = "89,141,152,201,338,344,350,356,377,156,182,603,631,123,644,128";
	    colids[6] = "101,452,139,375,339,345,351,357,426,181,193,637,165,116,389";
	    colids[7] = "199,140,194,461,340,346,352,358,135,184,632,204,645,195,176";
	    colids[8] = "162,460,539,341,347,353,359,179,203,638,508,167,646,170";
	    // columnnumber picks the list, 1 for the first up to 9 for the last; any value outside 1
	    // to 9 throws ArrayIndexOutOfBoundsException.
	    String selectionstring = colids[columnnumber-1];
		
		String sql = "";

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// No ORDER BY, so SQLite decides the order of the rows.
		sql = "SELECT *" +
				" FROM monster" +
				" WHERE id IN (" + selectionstring + ")";
		Cursor cc = myDataBase.rawQuery(sql, null);
		int colnameindex = 0;
		
		int colfulltextindex =0;
		int colidindex =0;
	    Map<String, String> formattedContent = new HashMap<String, String>();

		String monsterName=null,monsterText=null;
		int monsterId=0;


    	
    	if (cc.moveToFirst())
    	{
           do {
        	   formattedContent.clear();
		  		colnameindex = cc.getColumnIndex("name");
		  		colfulltextindex = cc.getColumnIndex("full_text");
		  		colidindex = cc.getColumnIndex("id");
    		 	charnumcols = cc.getColumnCount();

    		 	for(int x =0; x < charnumcols;x++)
    		 	{
   		 			if(x==colnameindex)
   		 			{
	    		 		monsterName=cc.getString(x);
   		 			}
   		 			else if(x==colfulltextindex)
   		 			{
   		 				monsterText = cc.getString(x);
   		 			}
   		 			else if(x==colidindex)
   		 			{
   		 				monsterId=cc.getInt(x);
   		 			}
   		 			else
   		 			{
   		 				String value = cc.getString(x);
   		 				if(value==null || value.equals("None"))
   		 				{
   		 					
   		 				}
   		 				else
   		 				{
   		 					formattedContent.put(cc.getColumnName(x), value);
   		 				}
   		 			}
    	   	 	}
    		 	ItemContent.addItem(new ItemContent.Item("" + monsterId, monsterName,monsterText,formattedContent,"Monster"));
           } while (cc.moveToNext());
       		cc.close();
    	}

		myDataBase.close();
	}
	
	/**
	 * Replaces ItemContent with a search across every table of loadTableNames: first rows whose
	 * name contains the trimmed word, up to 1000 per table, then rows whose full text contains it,
	 * up to 100 per table, skipping ids already added from that table.
	 */
	public void SearchAll(String searchword)
	{
		ItemContent.clearList();
	  	String [] tablenames = loadTableNames();
    	int charnumcols;

	    Map<String, String> formattedContent = new HashMap<String, String>();

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		// Labels by position: realtablenames[y] labels rows of tablenames[y], so both arrays must
		// keep the same order and length; npcs is labelled NPC and rules Rule.
		String[] realtablenames = new String[] {"Item","Spell","Domain","Equipment","Feat","Race","Power","Class","Skill","Monster","Deity","Location","NPC","Rule","Story"};
		String entryName=null,entryText=null;
		int entryId=0;
		// Ids added by the name pass, keyed by label because ids repeat across tables; the text
		// pass reads it to avoid duplicates.
		Map<String, ArrayList<Integer>> contentlist = new HashMap<String, ArrayList<Integer>>();
		
		ArrayList<Integer> id;
		String sql = null;
		Cursor cc = null;
		int colnameindex = 0;
		int colfulltextindex =0;
		int colidindex =0;
		for(int y = 0;y < tablenames.length;y++)
		{
	    	sql = "SELECT *" +
			  			" FROM " + tablenames[y] +
			  			" WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%"+searchword.trim()+"%") +
			  			" ORDER BY name ASC LIMIT 1000";
	    	id = new ArrayList<Integer>();
	    	cc = myDataBase.rawQuery(sql, null);
	    	
	    	if (cc.moveToFirst()) 
	    	{
	           do 
	           {
			        formattedContent.clear();
			 		colnameindex = cc.getColumnIndex("name");
			 		colfulltextindex = cc.getColumnIndex("full_text");
			 		colidindex = cc.getColumnIndex("id");
		 		 	charnumcols = cc.getColumnCount();
		 		 	
		 		 	for(int x =0; x < charnumcols;x++)
		 		 	{
		 		 			if(x==colnameindex)
		 		 			{
		    		 			entryName=cc.getString(x);
		 		 			}
		 		 			else if(x==colfulltextindex)
		 		 			{
		 		 				entryText = cc.getString(x);
		 		 				
		 		 			}
		 		 			else if(x==colidindex)
		 		 			{
		 		 				entryId=cc.getInt(x);
		 		 			}
		 		 			else
		 		 			{
		 		 				String value = cc.getString(x);
		 		 				if(value==null || value.equals("None"))
		 		 				{
		 		 					
		 		 				}
		 		 				else
		 		 				{
		 		 					formattedContent.put(cc.getColumnName(x), value);
		 		 				}
		 		 			}
	    		   	 	}
		 		 	ItemContent.addItem(new ItemContent.Item("" + entryId, entryName,entryText,formattedContent,realtablenames[y]));
		 		 	id.add(entryId);
	           } while (cc.moveToNext());
	       		cc.close();
	    	 }
	    	// Stored even when empty, so the lookup in the second pass finds a list for every
	    	// table.
	    	contentlist.put(realtablenames[y], id);
	    }
    	for(int y = 0;y < tablenames.length;y++)
    	{

		  	sql = "SELECT * FROM " + tablenames[y] + " WHERE full_text LIKE " + DatabaseUtils.sqlEscapeString("%"+searchword.trim()+"%") + " ORDER BY name ASC LIMIT 100";

	    	id = contentlist.get(realtablenames[y]);

	    	cc = myDataBase.rawQuery(sql, null);
	    	if (cc.moveToFirst()) 
	    	{
	           do 
	           {
			        formattedContent.clear();
			  		colnameindex = cc.getColumnIndex("name");
			  		colfulltextindex = cc.getColumnIndex("full_text");
			  		colidindex = cc.getColumnIndex("id");
		 		 	charnumcols = cc.getColumnCount();
		 		 	
		 		 	for(int x =0; x < charnumcols;x++)
		 		 	{
		 		 			if(x==colnameindex)
		 		 			{
		    		 			entryName=cc.getString(x);
		 		 			}
		 		 			else if(x==colfulltextindex)
		 		 			{
		 		 				entryText = cc.getString(x);		 		 				
		 		 			}
		 		 			else if(x==colidindex)
		 		 			{
		 		 				entryId=cc.getInt(x);
		 		 			}
		 		 			else
		 		 			{
		 		 				String value = cc.getString(x);
		 		 				if(value==null || value.equals("None"))
		 		 				{
		 		 					
		 		 				}
		 		 				else
		 		 				{
		 		 					formattedContent.put(cc.getColumnName(x), value);
		 		 				}
		 		 			}
	    		   	 	}
	    		 	// A row found by both passes is shown once, from the name pass.
	    		 	if(!id.contains(entryId))
	    		 	{
	    		 		ItemContent.addItem(new ItemContent.Item("" + entryId, entryName,entryText,formattedContent,realtablenames[y]));
	    		 		id.add(entryId);
	    		 	}
	           } while (cc.moveToNext());
	       		cc.close();
	    	 }
    	}

		
		myDataBase.close();
	}
	
	/**
	 * Returns the English class name at the position where levelName appears in the current
	 * language's list, so Chierico at position 3 gives Cleric; a name not in that list comes back
	 * unchanged.
	 */
	public String TranslateLevelNamesToEnglish(String levelName)
	{
		String[] levelnames = loadLevelNames();
		String[] classnames = getCharacterClassNames();

		for(int x = 0; x < levelnames.length;x++)
		{
			if(levelName.equals(levelnames[x]))
			{
				return classnames[x];
			}
		}
		
		
		return levelName;
		
	}
	
	/**
	 * Applies one of two fixed data changes: version 0 adds an example location and story and
	 * calls destroyCharacterTable and createCharacterTable, version 1 makes only those two calls,
	 * and other versions open and close the file without changes. Exceptions are printed, not
	 * rethrown, and activity is not used here.
	 */
	public void UpdateDatabase(int version,Activity activity)
	{
		Log.v("updater", "start"+version);
    	try{
    		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	switch(version)
    	{
    	case 0:
    		// The example location's full text is the tip paragraph followed by HTML built from
    		// the same values that are also stored in separate columns.
    		String text2 = "<i>Tip:You can add locations from your adventures in this list by clicking the plus button.</i><br/><br/>";
    		String title2 = "Waterdeep (example)";
    		String type2 = "City";
    		String subtype2 = "";
    		String population2 = "132.661, Humans 64%, Dwarves 10%, Elves 10%, Others 16%.";
    		String govtype2 = "Mixed";
    		String notes2 = "Waterdeep, also known as the City of Splendors or the Crown of the North, was the most important and influential city in the North and perhaps in all Faer\u00fbn. For this reason it was considered part of the Western Heartlands of the Realms, even though it lay 150 miles north of Daggerford on the shores of the Sword Coast. The city sat \"slightly above the 45 degree north latitude line on Toril.\" The road to Waterdeep was well paved and well patrolled. The city was the hub of trading from the mineral-rich lands to the north, the merchant kingdoms of Amn and Calimshan to the south, the kingdoms of the Inner Sea to the east, and the sea kingdoms and traders to the west. Waterdeep's authority extended between thirty to forty miles from its walls.";
    		String fulltext2 =	"<h1>" + title2 + "</h1>" +
	    						"<i>" + type2 + subtype2 +"</i><br/>" +
	    						"<br/>" +
	    						"<b>Size:</b>Big<br/>" +		    		
	    						"<b>Population:</b>" + population2 + "<br/>" +
	    						"<br/><b>Description</b><br/>" + notes2;
    		text2 += fulltext2;
			// false makes addLocation use the connection opened above in myDataBase rather than
			// opening and closing another.
			addLocation(""+ title2,type2,"Big","",population2,govtype2,notes2,text2,false);
    		destroyCharacterTable(false);
    		createCharacterTable(false);
    		String text = "<i>Tip:You can add story sessions from your adventures in this list by clicking the floating plus button. (This is an example)</i><br/><br/><h1>Goblins attack</h1><p>On the road to the village, the party meets a merchant with a cart full of goods. The merchant is being attacked by a group of goblins, and some elven guards try to defend him. Most of the guards are already lying unconscious on the ground. The brave heroes from Waterdeep slay the remaining goblins and stabilize the wounded elves. After the fight the party continues together with the wounded elves in the cart and the merchant to the neirest village. When the party arrives, first thing they look for is a temple to heal the elves. <br/>Will be continues..</p><br/>";
    		String title = "Session 1 (example)";
    		// false again reuses the connection in myDataBase, which is closed once after the
    		// switch.
    		addStory(title,text,false);
    		break;
    	case 1:
    		destroyCharacterTable(false);
    		createCharacterTable(false);
    		break;
    	}
    	myDataBase.close();
    	
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
	
	public String addLocation(String title, String type,String subtype,String area,
			String population,String govtype,String notes,String fulltext)
	{

		// true makes the nine-argument form open and close its own connection.
		return addLocation(title, type, subtype, area, population, govtype, notes, fulltext,true);
	}
	/**
	 * Updates the User location with this title or inserts one, and returns the result as text:
	 * rows updated, the new row id, -1 for a failed insert, or 0 when an exception came first.
	 * With opendb false it uses the connection already in myDataBase and leaves it open.
	 */
	public String addLocation(String title, String type,String subtype,String area,
			String population,String govtype,String notes,String fulltext,boolean opendb)
	{
		ContentValues values = new ContentValues();
		values.put("name", title);
		values.put("full_text", fulltext);
		values.put("reference", "User");

    		Log.v("insert table", "location");
    		// The location table reuses columns with other names: type is stored in category,
    		// subtype in type and govtype in alignment.
    		values.put("category", type);
    		values.put("type", subtype);
    		values.put("size", area);
    		values.put("population", population);
    		values.put("alignment", govtype);
    		values.put("notes", notes);
    		long res = 0;
    		try{
    			if(opendb)
    			{
    				myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    			}
    			
    			// Only rows with reference User are matched, so a shipped entry with the same name
    			// is not overwritten.
    			String sql = "SELECT * FROM location WHERE reference = 'User' AND " +
						 			"name=" + DatabaseUtils.sqlEscapeString(title);

    			Cursor cc = myDataBase.rawQuery(sql, null);
    			if (cc.moveToFirst()) 
    		   	{
    				res = myDataBase.update("location", values, "reference='User' AND name=" + DatabaseUtils.sqlEscapeString(title), null);
    		   	}
    		   	else
    		   	{
    		   		res = myDataBase.insert("location", null, values);
    		   	}
    			
    			cc.close();
    			if(opendb)
    			{
    				myDataBase.close();
    			}
    		Log.v("insert", " res:"+res);	
    		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
			return res+""; 
	}
	/**
	 * Same upsert and return value as addLocation, for the rules table and always on its own
	 * connection.
	 */
	public String addRule(String title, String content)
	{
		ContentValues values = new ContentValues();
		values.put("name", title);
		values.put("full_text", content);
		values.put("reference", "User");

    		Log.v("insert table", "rules");
    		long res = 0;
    	try{
    		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    		
    		String sql = "SELECT * FROM rules WHERE reference = 'User' AND " +
    						 			"name=" + DatabaseUtils.sqlEscapeString(title);

				Cursor cc = myDataBase.rawQuery(sql, null);
				if (cc.moveToFirst()) 
			   	{
					res = myDataBase.update("rules", values, "reference='User' AND name=" + DatabaseUtils.sqlEscapeString(title), null);
			   	}
			   	else
			   	{
			   		res = myDataBase.insert("rules", null, values);
			   	}
				
				cc.close();
    		myDataBase.close();
    		Log.v("insert", " res:"+res);	
    		}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
			return res+""; 
	}
	public String addStory(String title, String content)
	{
		// true makes the three-argument form open and close its own connection.
		return addStory(title,content,true);
	}

	/**
	 * This follows the same upsert rules as addLocation: user rows keyed by name, with
	 * opendb=false reusing the open connection.
	 */
	public String addStory(String title, String content,boolean opendb)
	{

		ContentValues values = new ContentValues();
		values.put("name", title);
		values.put("full_text", content);
		values.put("reference", "User");

		Log.v("insert table", "story");
		long res = 0;
		try{
			if(opendb)
			{
				myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			}
			String sql = "SELECT * FROM story WHERE reference = 'User' AND " +
						 			"name=" + DatabaseUtils.sqlEscapeString(title);

			Cursor cc = myDataBase.rawQuery(sql, null);
			if (cc.moveToFirst())
		   	{
				res = myDataBase.update("story", values, "reference='User' AND name=" + DatabaseUtils.sqlEscapeString(title), null);
		   	}
		   	else
		   	{
		   		res = myDataBase.insert("story", null, values);
		   	}
			
			cc.close();
			if(opendb)
			{
				myDataBase.close();
			}
		Log.v("insert", " res:"+res);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return res+"";
	}
	/**
	 * Closes the myDataBase connection when one was ever assigned, then lets the superclass close
	 * its own; the database and myDatabase fields are not closed here.
	 */
	@Override
	public synchronized void close() 
	{
		if(myDataBase != null)
		    myDataBase.close();
		super.close();
	}
	/**
	 * Closes only the connection in myDataBase; a null field means nothing was opened there yet.
	 */
	public void closeDataBase() throws SQLException 
	{
		if(myDataBase != null)
			myDataBase.close();
	}
	
	/**
	 * Deletes the User rows with this name; the table name comes from the type by lowercasing and
	 * turning spaces into underscores, so Story becomes story.
	 */
	public void deleteEntry(String title, String tablename)
	{
		 myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		 String sql = "DELETE FROM " + tablename.toLowerCase().replace(" ", "_") + " WHERE reference = 'User' AND " +
	 			"name=" + DatabaseUtils.sqlEscapeString(title);
		 myDataBase.execSQL(sql);
	}
	/**
	 * Deletes the row with this id whatever its reference, with the same table-name mapping as
	 * deleteEntry.
	 */
	public void deleteEntryId(String id, String tablename)
	{
		 myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		 String sql = "DELETE FROM " + tablename.toLowerCase().replace(" ", "_") + " WHERE " + "id"  + "=" + DatabaseUtils.sqlEscapeString(id);
		 myDataBase.execSQL(sql);
	}
	
	/**
	 * Creates player_characters and the child tables other than player_powers when they are
	 * missing; existing tables and rows stay, since every statement uses if not exists. With
	 * openDb true each table opens and closes the file, with false all run on the connection in
	 * myDataBase.
	 */
	public void createCharacterTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 // Every stat column is text, so numbers go in and come out as strings; only id and name
		 // carry constraints.
		 myDataBase.execSQL("create table if not exists player_characters"
			        +"(id integer primary key autoincrement, "
			        +"name text not null, "
			        +"playername text, "
			        +"classlevel text, "
			        +"race text, "
			        +"alignment text, "
			        +"hp text, "
			        +"currenthp text, "
			        +"ac text, "
			        +"str_score text, "
			        +"dex_score text, "
			        +"con_score text, "
			        +"int_score text, "
			        +"wis_score text, "
			        +"cha_score text, "
			        +"initiative text, "
			        +"deity text, "
			        +"homeland text, "
			        +"bio_size text, "
			        +"bio_gender text, "
			        +"bio_age text, "
			        +"bio_height text, "
			        +"bio_weight text, "
			        +"bio_hair text, "
			        +"bio_eyes text, "
			        +"special_abilities text, "
			        +"bab text, "
			        +"CMB text, "
			        +"CMD text, "
			        +"spell_resistance text, "
			        +"fort text, "
			        +"ref text, "
			        +"will text, "
			        +"speed text, "
			        +"GP text, "
			        +"SP text, "
			        +"CP text, "
			        +"PP text, "
			        +"XP text, "
			        +"nextxp text, "
			        +"spellsperday text, "
			        +"languages text, "
			        +"notes text );");

		 if(openDb)
		 {
			 myDataBase.close();
		 }
		 // The dependent tables are created after the character table has been closed, each one
		 // reopening the file when openDb is true.
		 createWeaponsAndArmorTable(openDb);
		 createSkillsTable(openDb);
		 createFeatsTable(openDb);
		 createSpellsTable(openDb);
		 createItemsTable(openDb);
		 createClassTable(openDb);
	}
	
	/**
	 * player_equip holds a character's weapons and armour side by side; saveWeapon writes
	 * equiptype 1 and saveArmour equiptype 2.
	 */
	public void createWeaponsAndArmorTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_equip"
			        +"(id integer primary key autoincrement, "
			        +"equiptype integer not null, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"type text, "
			        +"attack text, "
			        +"damage text, "
			        +"critical text, "
			        +"notes text );");
		 if(openDb)
		 {
			 myDataBase.close();
		 }
	}
	/**
	 * Always opens its own connection; createCharacterTable does not call it, so player_powers has
	 * to be created through this method.
	 */
	public void createPowersTable()
	{
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		 myDataBase.execSQL("create table if not exists player_powers"
			        +"("+"id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"spellid text);");
		 myDataBase.close();
	}
	/**
	 * ranks holds two values joined by -sepa-, as saveSkill writes them.
	 */
	public void createSkillsTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_skills"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"total text, "
			        +"ability text, "
			        +"ranks text );");
		 if(openDb)
		 {
			 myDataBase.close();
		 }
	}
	/**
	 * name holds name, ability and level joined by -sepa-, as saveSpell writes them, and spellid
	 * is text.
	 */
	public void createSpellsTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_spells"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"spellid text);");
		 if(openDb)
		 {
			 myDataBase.close();
		 }
	}
	/**
	 * amount is not null, so saveItem needs a non-null amount for the insert to succeed.
	 */
	public void createItemsTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_items"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"amount text not null, "
			        +"itemid text);");
		 if(openDb)
		 {
			 myDataBase.close();
		 }
	}
	/**
	 * desc and notes may be null; only character and name are required.
	 */
	public void createFeatsTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_feats"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"desc text, "
			        +"notes text);");
				 if(openDb)
				 {
					 myDataBase.close();
				 }
	}
	/**
	 * Every column is not null, so saveClass needs all five values present for the insert to
	 * succeed.
	 */
	public void createClassTable(boolean openDb)
	{
		if(openDb)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_classes"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"level text not null, "
			        +"classid text not null, "
					+"hp text not null);");
		 if(openDb)
		 {
			 myDataBase.close();
		 }
	}

	/**
	 * Copies the bundled database over the local file unless the file opens and the databaseupdate
	 * preference already equals 12347; after a successful copy the preference is set to that
	 * value, so later calls skip the copy. A failed copy is rethrown as an Error.
	 */
	public void createDataBase(Context cont) throws IOException	{
		boolean dbExist = checkDatabase();
		Log.v("database","dbExist = "+dbExist);
		// The preference is read through mPrefs with 0 as the default, so a fresh install always
		// copies.
		int moetupdate = mPrefs.getIntPref(cont,"databaseupdate",0);
		Log.v("database","moetupdate = "+moetupdate);
		if(dbExist && moetupdate==12347)
		{
			//do nothing - database already exist
		}
		else
		{
			//By calling this method and empty database will be created into the default system path
			//of your application so we are gonna be able to overwrite that database with our database.
	    	SQLiteDatabase readableDatabase = this.getReadableDatabase();
	    	
	        // Closed first so no connection stays open on the file while the copy overwrites it.
	        if(readableDatabase.isOpen())
	        	readableDatabase.close();
	        
	    	try 
	    	{
	    		Log.v("database","copying database");
	    		copyDatabaseFromAssets();
	    		// Written only after the copy returned without error, so an interrupted copy is
	    		// tried again on the next call.
	    		mPrefs.setIntPref(cont,"databaseupdate",12347);
	    		Log.v("database","copy succeeded");
	    	} 
	    	catch (IOException e) 
	    	{
	    		e.printStackTrace();
	        	throw new Error("Error copying database");
	    	}
		}
    	
	}

	//CRUD operations (create "add", read "get", update, delete) STYLE
	public void deleteLocationId(String stringId){
		// Deletes by id whatever the reference, unlike the name-based deletes, which only touch
		// User rows.
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"location"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	/**
	 * Deletes the rules row with this id whatever its reference.
	 */
	public void deleteRuleId(String stringId){
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"rules"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	/**
	 * Deletes the story row with this id whatever its reference.
	 */
	public void deleteStoryId(String stringId){
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"story"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	/**
	 * Drops player_characters with all its rows; the child tables and their rows stay. With openDb
	 * false the statement runs on the connection held in the database field.
	 */
	public void destroyCharacterTable(boolean openDb){
		if(openDb)
			database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = ""
				+ "drop table if exists player_characters"
				+ "";
		database.execSQL(sql);
		if(openDb)
			database.close();
	}
	
	/**
	 * Builds one JSON object: the character's columns as top-level string fields plus one array
	 * per child table, named after that table, holding its rows for this id, with null values
	 * written as empty strings. The six tables match the list loadJSONChar imports; player_powers
	 * is in neither.
	 */
	public JSONObject exportCharacter(int id){
		String[] playerHelperTables = new String[]{"player_equip","player_skills","player_feats","player_spells","player_items","player_classes"};
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		JSONObject export = new JSONObject();
		//Query the character itself
		String databaseQuery = "SELECT * FROM "+"player_characters"+" WHERE id="+String.valueOf(id);

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Move to the first row in your results
		cursor.moveToFirst();

		//Put the character's columns directly into the export object
		if (!cursor.isAfterLast()) {
			// With an unknown id the object gets no character fields, but the child arrays below
			// are still added, empty.
			int n = cursor.getColumnCount();

			//Loop through all columns for the row
			for(int i =0; i<n; i++){
				if(cursor.getColumnName(i)!=null){
					try{
						if(cursor.getString(i) != null){
							Log.d("export",cursor.getString(i));
							export.put(cursor.getColumnName(i), cursor.getString(i));
						}else{
							export.put(cursor.getColumnName(i), "");
						}
					}catch(Exception e){
						Log.d("export",e.getMessage());
					}
				}
			}
		}
		
		// Child rows are selected by the character column, so rows still marked -1 are not
		// exported.
		for(int nrt=0; nrt<playerHelperTables.length; nrt++){
			//Get each table one by one
			String databaseQuery2 = "SELECT * FROM "+playerHelperTables[nrt]+" WHERE character = "+id;

			//Cursor point to a location in your results
			Cursor cursor2 = database.rawQuery(databaseQuery2, null);
			//Move to the first row in your results
			JSONArray allRows = new JSONArray();
			cursor2.moveToFirst();

			//Loop through the rows of this table
			while (!cursor2.isAfterLast()) {
				int n = cursor2.getColumnCount();
				JSONObject row = new JSONObject();
	
				//Loop through all columns for the row
				for(int i =0; i<n; i++){
					if(cursor2.getColumnName(i)!=null){
						try{
							if(cursor2.getString(i) != null){
								Log.d("export",cursor2.getString(i));
								row.put(cursor2.getColumnName(i), cursor2.getString(i));
							}else{
								row.put(cursor2.getColumnName(i), "");
							}
						}catch(Exception e){
							Log.d("export",e.getMessage());
						}
					}
				}
				
				allRows.put(row);
				
				//Move to the next entry
				cursor2.moveToNext();
			}
			//Add the array to the export object
			try {
				export.put(playerHelperTables[nrt], allRows);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			//Close the cursor
			cursor2.close();
		}

		return export;
	}
	
	/**
	 * This returns one array per name in loadTableNames, in the same order, holding only the rows
	 * whose reference is 'User'. loadJSONdata reads the arrays back by that order.
	 */
	public JSONArray exportCustomEntries(){
		String[] tables = loadTableNames();
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		//The overall JSON array
		JSONArray rowArray = new JSONArray();

		//Loop through each table
		for(int i=0; i<tables.length; i++){

			//The database query
			String databaseQuery = "SELECT * FROM "+tables[i]+" WHERE reference = 'User'";

			//Cursor point to a location in your results
			Cursor cursor = database.rawQuery(databaseQuery, null);
			//Move to the first row in your results
			JSONArray tableArray = new JSONArray();
			// On an empty result moveToFirst leaves the cursor after the last row, so the loop
			// adds nothing and the table still gets its empty array, keeping the positions
			// aligned.
			cursor.moveToFirst();

			//Loop through the rows of this table
			while (!cursor.isAfterLast()) {
				int n = cursor.getColumnCount();
				JSONObject row = new JSONObject();

				//Loop through all columns for the row
				for(int j =0; j<n; j++){
					if(cursor.getColumnName(j)!=null){
						try{
							if(cursor.getString(j) != null){
								Log.d("export",cursor.getString(j));
								row.put(cursor.getColumnName(j), cursor.getString(j));
							}else{
								row.put(cursor.getColumnName(j), "");
							}
						}catch(Exception e){
							Log.d("export",e.getMessage());
						}
					}
				}
				tableArray.put(row);
				//Move to the next entry
				cursor.moveToNext();
			}

			//Add the array to the full array
			rowArray.put(tableArray);
			
			//Close the cursor
			cursor.close();
		}
		Log.d("export",rowArray.toString());
		return rowArray;
	}

	
	/**
	 * Returns one array per table of loadTableNames, all empty except the slot of the entry's
	 * table, which holds that one row. The type label picks the table: Goods means equipment,
	 * HouseRule means rules and any other label is lowercased, so Spell gives spell.
	 */
	public JSONArray exportEntry(String id, String reference){
		String[] tables = loadTableNames();
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String type = reference.toLowerCase();
		if(reference.equals("Goods"))
			type = "equipment";
		if(reference.equals("HouseRule"))
			type = "rules";

		//The overall JSON array
		JSONArray rowArray = new JSONArray();

		//Loop through each table
		for(int i=0; i<tables.length; i++){
			//The array for this table, left empty for the other tables
			JSONArray tableArray = new JSONArray();

			//Only looping through one
			if(tables[i].equals(type)){

				//The database query
				String databaseQuery = "SELECT * FROM "+tables[i]+" WHERE id="+DatabaseUtils.sqlEscapeString(id);

				//Cursor point to a location in your results
				Cursor cursor = database.rawQuery(databaseQuery, null);
				//Move to the first row in your results
				cursor.moveToFirst();

				int n = cursor.getColumnCount();
				JSONObject row = new JSONObject();

				//Loop through all columns for the row
				for(int j =0; j<n; j++){
					if(cursor.getColumnName(j)!=null){
						try{
							if(cursor.getString(j) != null){
								Log.d("export",cursor.getString(j));
								row.put(cursor.getColumnName(j), cursor.getString(j));
							}else{
								row.put(cursor.getColumnName(j), "");
							}
						}catch(Exception e){
							Log.d("export",e.getMessage());
						}
					}
				}
				tableArray.put(row);

				//Close the cursor
				cursor.close();
			}

			//Add the array of the table to the main array
			rowArray.put(tableArray);
		}

		return rowArray;
	}
	
	/**
	 * Same layout as exportEntry, but the location slot holds every location row, shipped or
	 * user-made, and all other slots are empty.
	 */
	public JSONArray exportLocations(){
		String[] tables = loadTableNames();
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		//The overall JSON array
		JSONArray rowArray = new JSONArray();

		//Loop through each table
		for(int i=0; i<tables.length; i++){
			//The array for this table, left empty for the other tables
			JSONArray tableArray = new JSONArray();

			//Only looping through location
			if(tables[i].equals("location")){

				//The database query
				String databaseQuery = "SELECT * FROM "+tables[i];

				//Cursor point to a location in your results
				Cursor cursor = database.rawQuery(databaseQuery, null);
				//Move to the first row in your results
				cursor.moveToFirst();

				//Loop through each location
				while (!cursor.isAfterLast()) {
					int n = cursor.getColumnCount();
					JSONObject row = new JSONObject();

					//Loop through all columns for the row
					for(int j =0; j<n; j++){
						if(cursor.getColumnName(j)!=null){
							try{
								if(cursor.getString(j) != null){
									Log.d("export",cursor.getString(j));
									row.put(cursor.getColumnName(j), cursor.getString(j));
								}else{
									row.put(cursor.getColumnName(j), "");
								}
							}catch(Exception e){
								Log.d("export",e.getMessage());
							}
						}
					}
					tableArray.put(row);
					//Move to the next entry - still in same table
					cursor.moveToNext();
				}
				
				//Close the cursor
				cursor.close();
			}

			//Add the array of the table to the main array
			rowArray.put(tableArray);
		}
		Log.d("export",rowArray.toString());
		return rowArray;
	}


	//Get database
	public SQLiteDatabase getDatabase(){
		// Reopens the file when the connection in the field is closed; the field must already hold
		// a connection, since a null field throws here.
		if(!database.isOpen()){
			database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);				
		}
		return this.database;
	}


	//Get description
	public String getFeatDescription(String mText){
		// Returns the full text of the feat with this exact trimmed name with any style blocks
		// removed, or the empty string when no feat matches.
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String DISPLAY_NAME = "full_text";

		String databaseQuery = "SELECT full_text FROM feat WHERE name="+DatabaseUtils.sqlEscapeString(mText.trim());

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Move to the first row in your results
		final int fullIndex = cursor.getColumnIndex(DISPLAY_NAME);
		String result = "";
		if (cursor.moveToFirst()){
			result = cursor.getString(fullIndex);
		}
		//Close the cursor
		cursor.close();
		// (?s) lets the dot cross line breaks, and the lazy +? removes each style block on its own
		// rather than everything from the first opening tag to the last closing one.
		String striped = result.replaceAll("(?s)<style>(.+?)</style>", "");
		database.close();
		return striped;
	}
	
	/**
	 * Returns the first spell with this exact trimmed name as an Item labelled Spell, or null; the
	 * name parameter is replaced by the stored name when a row is found.
	 */
	public ItemContent.Item getSpellByName(String name){
		ItemContent.Item item = null;
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String rawQuery = "SELECT * FROM spell WHERE name = " + DatabaseUtils.sqlEscapeString(name.trim()) + " LIMIT 1";
		
		Cursor cursor = database.rawQuery(rawQuery, null);
		
		Map<String, String> details = new HashMap<String, String>();
		
		String fullText = null;
		int id = 0;
		
		if (cursor.moveToFirst()){
			int nameIndex = cursor.getColumnIndex("name");
			int fullTextIndex = cursor.getColumnIndex("full_text");
			int idIndex = cursor.getColumnIndex("id");
			for (int i = 0; i < cursor.getColumnCount(); i++){
				if (i == nameIndex){
					name = cursor.getString(i);
				} else if (i == fullTextIndex) {
					fullText = cursor.getString(i);
				} else if (i == idIndex) {
					id = cursor.getInt(i);
				} else {
					String detail = cursor.getString(i);
					if (detail != null && !detail.equals("None")){
						details.put(cursor.getColumnName(i), detail);
					}
				}
			}
			item = new ItemContent.Item("" +id, name, fullText, details, "Spell");
		}
		cursor.close();
		
		database.close();
		return item;
	}

	/**
	 * Reports on the database field alone; myDatabase and myDataBase are not checked.
	 */
	public boolean isDBOpen(){
		return this.database.isOpen();
	}

	public boolean is_column_exists(SQLiteDatabase db, String table, String column2chk){
		boolean flag = false;
		Cursor cur = db.rawQuery("pragma table_info(" + table + ")", null);
		while (cur.moveToNext()) {
			if (cur.getString(cur.getColumnIndex("name")).equalsIgnoreCase(column2chk)) {
				flag = true;
				break;
			}
		}
		cur.close();
		return flag;
	}

	/**
	 * Returns the distinct armour and shield names, sorted, in an array sized from the row count.
	 */
	public String[] loadArmour(){
		String DISPLAY_NAME = "name";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT name FROM equipment WHERE family='Armor and Shields' ORDER BY name ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all results to a new array
		result = new String[cursor.getCount()];
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 0;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * Returns the distinct armour subcategories, sorted; a null subcategory shows up as a null
	 * element.
	 */
	public String[] loadArmourTypes(){
		String DISPLAY_NAME = "subcategory";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT subcategory FROM equipment WHERE family='Armor and Shields' ORDER BY subcategory ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all results to a new array
		result = new String[cursor.getCount()];
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 0;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * Any comes first as the choice for no alignment filter; the rest are fixed strings.
	 */
	public String[] loadClassAlignments(){
		String[] result = new String[]{"Any","lawful good","neutral good", "chaotic good","lawful neutral","neutral neutral","chaotic neutral","lawful evil","neutral evil","chaotic evil","unaligned"};

		return result;
	}
	
	/**
	 * Returns the distinct names of classes whose type is exactly background, sorted.
	 */
	public String[] loadClassBackgrounds(){
		String DISPLAY_NAME = "name";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String databaseQuery = "SELECT DISTINCT name FROM class WHERE type='background' ORDER BY name ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting backgrounds to a new array
		result = new String[cursor.getCount()];
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 0;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * Returns the die size from the hit_die text by removing every lowercase d, so d8 gives 8; the
	 * result stays 1 when no row matches, the value is null or the rest is not a number.
	 */
	public int loadClassHitDie(String id){
		String DISPLAY_NAME = "hit_die";
		int result = 1;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT hit_die FROM class WHERE id="+DatabaseUtils.sqlEscapeString(id);

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		if (cursor.moveToFirst()){
			String tempHD = cursor.getString(columnIndex);
			try{
				result = Integer.parseInt(tempHD.replaceAll("d", ""));
			}catch(Exception ne){
				//Use default value
			}
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * Returns {id, die size} for the class with this exact trimmed name, so a d10 class with id 12
	 * gives {12, 10}; no match gives {0, 1}.
	 */
	public int[] loadClassHitDieAndId(String name){
		String DISPLAY_NAME = "hit_die";
		String DISPLAY_NAME2 = "id";
		int result = 1;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT id,hit_die FROM class WHERE name=" + DatabaseUtils.sqlEscapeString(name.trim());

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		final int columnIndex2 = cursor.getColumnIndex(DISPLAY_NAME2);
		int id = 0;
		if (cursor.moveToFirst()){
			String tempHD = cursor.getString(columnIndex);
			
			id = cursor.getInt(columnIndex2);
			try{
				result = Integer.parseInt(tempHD.replaceAll("d", ""));
			}catch(Exception ne){
				//Use default value
			}
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		int[] returnValues = {id,result};
		return returnValues;
	}
	
	/**
	 * Returns the distinct names of non-background classes, sorted; rows with a null type are left
	 * out too, since a comparison with null is not true.
	 */
	public String[] loadClassNames(){
		String DISPLAY_NAME = "name";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String databaseQuery = "SELECT DISTINCT name FROM class WHERE type<>'background' ORDER BY name ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting classes to new list
		result = new String[cursor.getCount()];
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 0;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * All sits at index 0 and the distinct types follow, so the array is one longer than the row
	 * count.
	 */
	public String[] loadClassTypes(){
		String DISPLAY_NAME = "type";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT type FROM class ORDER BY type ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting class types to a new array, after "All"
		result = new String[cursor.getCount()+1];
		result[0] = "All";
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 1;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * Tables scanned by LoadCustomEntries; deity, location and npcs are not in it.
	 */
	public String[] loadCustomExportTableNames(){
		String[] tableNames = new String[]{ "item", "spell","domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "rules", "story"};

		return tableNames;
	}
	
	/**
	 * Imports a JSON array of deity objects with INSERT or REPLACE inside one transaction. The
	 * column list and statement come from the first object, so every object needs the same keys in
	 * the same order; text that is not a JSON array returns without changes.
	 */
	public void loadDeityJSONdata(String customData,boolean keepIds) throws Exception{
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		JSONArray mJSONArray;
		try {
			mJSONArray = new JSONArray(customData);
			
		} catch (JSONException e1) {
			return;
		}
		
		try {
			// One transaction for the whole array, marked successful only after every object has
			// executed.
			database.beginTransaction();
			String sql = "";
			SQLiteStatement insert = null;
			String reference = "";
			for (int index = 0; index < mJSONArray.length(); index++) {

				//The statement is built and compiled from the first entry
				if (index == 0) {
					sql = "INSERT or REPLACE into " + "deity" + "(";
				}
				
				//What to run and store for binding
				ArrayList<String> args = new ArrayList<String>();
				JSONObject object = mJSONArray.getJSONObject(index);
				Iterator<?> keys = object.keys();
				// Whether ids are kept follows the first object, whose keys make the statement.
				if(index == 0 && object.has("reference")){
					// The reference of the first object decides id handling for the whole batch:
					// ids are kept when it is Usergen or when keepIds is set.
					reference = object.getString("reference");
				}
				
				int keyCount = 0;
				while( keys.hasNext() ){
					String key = (String)keys.next();
					// Column-list rules: a kept key adds a comma while more keys follow and ")
					// VALUES (" when it is the last; a dropped id adds nothing, and if it came
					// last the trailing comma is cut instead. Keys name, id, type with id dropped
					// give ("name","type") VALUES (.
					if( keys.hasNext() && (index == 0 && (!key.equals("id") || reference.equals("Usergen") || keepIds)) ){
						sql += quoteIdentifier(key) + ",";
					}else if(index == 0 && (!key.equals("id") || reference.equals("Usergen") || keepIds)){//The exception here, needed to remove last comma
						sql += quoteIdentifier(key) + ") VALUES (";
					}else if(index == 0 && !keys.hasNext()){//a dropped id came last: its comma goes
						sql = sql.substring(0, sql.length()-1) + ") VALUES (";
					}

					//The id is only kept when the first entry is user-generated or when ids are kept
					if(!key.equals("id") || reference.equals("Usergen") || keepIds){
						if(key.equals("id")){
							args.add(""+object.get(key));
						}else{
							args.add(""+object.get(key));
						}
						// keyCount counts the bound values; for the first object it sets the
						// number of placeholders, so two kept keys give (?,?).
						keyCount++;
					}
				}
				
				// The statement is compiled once from the first object and reused for every later
				// one with fresh values.
				if(index == 0){
					for(int i=0; i<keyCount; i++){
						if(i==keyCount-1){
							sql = sql +  "?)";
						}else{
							sql = sql + "?,";
						}
					}

					//Compile the statement
					insert = database.compileStatement(sql);
				}

				//Populate the binding for both normal and usersource
				String[] arg = args.toArray(new String[args.size()]);

				// bindAllArgsAsStrings needs API 11 (Android 3.0), so older versions stop the
				// import with an exception.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					insert.bindAllArgsAsStrings(arg);
				} else {
					throw new  Exception("You need minimum Android 3.0 to import custom data or transations.");
				}

				// An object without a name makes getString throw, which stops the import before
				// that object is written.
				String name = object.getString("name");
				
				//Execute
				insert.execute();
			}

			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		database.close();

	}
	
	/**
	 * Wraps a name in double quotes and doubles any quote inside, so a JSON key is read as one
	 * column name.
	 */
	private static String quoteIdentifier(String name){
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	/**
	 * All sits at index 0 and the distinct deity types follow.
	 */
	public String[] loadDeityTypes(){
		String DISPLAY_NAME = "type";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT type FROM deity ORDER BY type ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting deity types to a new array, after "All"
		result = new String[cursor.getCount()+1];
		result[0] = "All";
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 1;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * All comes first as the no-filter choice, which GenerateEncounter turns into an empty
	 * environment.
	 */
	public String[] loadEnvironments(){
		String[] result = new String[]{"All","Desert","Mountains","Plains","Forest","Hills","Marshes","Underground","Warm","Temperate","Cold"};
		result[10] = "Aquatic";
		return result;
	}
	
	/**
	 * All sits at index 0 and the distinct equipment categories follow.
	 */
	public String[] loadEquipmentCategories(){
		String DISPLAY_NAME = "category";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT category FROM equipment ORDER BY category ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting categories to a new array, after "All"
		result = new String[cursor.getCount()+1];
		result[0] = "All";
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 1;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}
	
	/**
	 * All sits at index 0 and the distinct equipment families follow.
	 */
	public String[] loadEquipmentFamilies(){
		String DISPLAY_NAME = "family";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT family FROM equipment ORDER BY family ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting families to a new array, after "All"
		result = new String[cursor.getCount()+1];
		result[0] = "All";
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 1;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}

	/**
	 * All sits at index 0 and the distinct non-null subcategories follow.
	 */
	public String[] loadEquipmentSubcategories(){
		String DISPLAY_NAME = "subcategory";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT subcategory FROM equipment WHERE subcategory IS NOT NULL ORDER BY subcategory ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting subcategories to a new array, after "All"
		result = new String[cursor.getCount()+1];
		result[0] = "All";
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 1;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}

	/**
	 * Returns the distinct feat names, sorted, in an array sized from the row count.
	 */
	public String[] loadFeatNames(){
		String DISPLAY_NAME = "name";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		String databaseQuery = "SELECT DISTINCT name FROM feat ORDER BY name ASC";

		//Cursor point to a location in your results
		Cursor cursor = database.rawQuery(databaseQuery, null);
		//Add all resulting feats to a new array
		result = new String[cursor.getCount()];
		final int columnIndex = cursor.getColumnIndex(DISPLAY_NAME);
		int i = 0;
		if (cursor.moveToFirst()){
			do{
				result[i] = cursor.getString(columnIndex);
				i++;
			}while (cursor.moveToNext());
			//Close the cursor
			cursor.close();
		}
		//Close the database
		database.close();
		return result;
	}

    /**
     * Reused by saveSkill like the other ContentValues fields, with every key put again on each
     * save.
     */
    private ContentValues skillValues = new ContentValues();
	
	/**
	 * All sits at index 0 and the distinct feat types follow.
	 */
	public String[] loadFeatTypes() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get type from feat
		String selectQuery = "SELECT DISTINCT type FROM feat"
		+" ORDER BY type ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("type");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
    }

	/**
	 * All sits at index 0 and the distinct item categories follow.
	 */
	public String[] loadItemCategories() {
    	
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		

		//get category from item
		String selectQuery = "SELECT DISTINCT category FROM item"
		+" ORDER BY category ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("category");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;

    }

	/**
	 * All sits at index 0 and the distinct item subcategories follow.
	 */
	public String[] loadItemSubcategories() {
    	
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		//get subcategory from item
		String selectQuery = "SELECT DISTINCT subcategory FROM item"
		+" ORDER BY subcategory ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("subcategory");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;

    }
    
  //import json Char
    public void loadJSONChar(String jsonText, Boolean overwrite) throws Exception{
    	
    	// Imports one character object as exportCharacter writes it: keys naming a child table
    	// become rows of that table and every other key a player_characters column. The character
    	// tables are created first if missing, each opened and closed on its own. With overwrite
    	// the file's id is kept and that character replaced; without it the character gets a new
    	// id.
    	createCharacterTable(true);
    	 
    	 
    	 database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	 // Allocate a JSON Object for data
 	 JSONObject json = new JSONObject(jsonText);

 	 
 	 //create Contentvalues character
     ContentValues initialValues = new ContentValues();   
 	 
	 //loop json and initialiaze content values		
	 
	    String[] childTables = new String[]{"player_equip", "player_skills", "player_feats", "player_spells", "player_items", "player_classes"};
	    // A list view of the array so indexOf can tell child-table keys from column keys.
	    List<String> childTableList = Arrays.asList(childTables);
	    Iterator<?> tripleIt = json.keys();	
	    while( tripleIt.hasNext() ){
			 //loop single tables
			String key = (String) tripleIt.next();
			int childTableIndex = childTableList.indexOf(key);
			if (childTableIndex==-1) {
				// id is copied only with overwrite, so without it the insert below gets a fresh
				// id.
				if ( !(key.equals("id")) || overwrite ) {	
					//single tables, single entities, load in one go
					try { initialValues.put(quoteIdentifier(key), json.getString(key)); } catch (org.json.JSONException je) {}
				}
			}
	    }

	    long idFather;

	    if (overwrite) {
	    	// REPLACE removes a row with the same id before inserting, and the returned row id
	    	// becomes the parent id for all child rows.
	    	idFather=database.insertWithOnConflict("player_characters", "id", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
	    	// The replaced character's child rows go too, so the file's rows take their place.
	    	for (String key : childTables) {
	    		database.delete(key, "character=?", new String[]{idFather + ""});
	    	}
	    } else {
	    	idFather=database.insert("player_characters", null, initialValues);
	    }
			
	    String sql = ""; 
	    SQLiteStatement insertStmt = null;
		try {
			int conta=0;
			// Child tables are handled in the fixed order of childTables. Keys in the JSON that are
			// missing from childTables are not imported as child rows.
			for (String key : childTables) {
				// Each child table runs in its own transaction; finally ends it, and it is
				// committed only when all its rows executed.
				if (json.has(key) ) {
					JSONArray arr = json.getJSONArray(key);
		
					//now child
					database.beginTransaction();
					try {				
						for (int i=0; i < arr.length(); i++)
						{
							if (i==0) {
								// The statement text is built from the first row of each table, so
								// later rows need the same keys in the same order.
								sql = "INSERT or REPLACE into " + key + "(";
							}
							
							ArrayList<String> myList = new ArrayList<String>(); 
							String item2 = "";
							JSONObject obj = arr.getJSONObject(i);
							
							Iterator<?> tripleIt2 = obj.keys();	
							
							// hasNext is asked before an "id" key is skipped. If "id" is the last
							// key, the comma after the column before it gives way to the closing
							// ") VALUES (".
							while( tripleIt2.hasNext() ){
								String key2 = (String) tripleIt2.next();
								if (tripleIt2.hasNext()) {
									//more arguments to come
									if (i==0 && (!key2.equals("id")) ) {
										sql=sql+quoteIdentifier(key2)+",";
									}
								} else {
									if (i==0 && (!key2.equals("id")) ) {
										sql=sql+quoteIdentifier(key2)+") VALUES (";
									} else if (i==0) {
										sql=sql.substring(0, sql.length()-1)+") VALUES (";
									}
								}
								// The file's character value is replaced by the new parent id, so
								// a row with character 5 imported under id 12 is stored with
								// character 12.
								if (key2.equals("character")) {
									item2= "" + obj.get(key2);
									// link the child row to the newly inserted character
									myList.add(String.valueOf(idFather));
								} else if (key2.equals("id")) {
									// continue skips the counter below, so an id gets neither a
									// placeholder nor a value.
									continue;
								} else {
									item2=  obj.get(key2) + "";
									myList.add(item2);
								}
								// conta counts the values of this row; for row 0 it sets the
								// placeholder count, and it is reset after each row and each
								// table.
								conta++;
							}
							
							if (i==0) {
								for (int j=0; j < conta; j++)
								{
									if (j==conta-1) {
										sql=sql+"?)";
									} else {
										sql=sql+"?,";
									}
								}
								insertStmt = database.compileStatement(sql);
							}
							String[] myArgs = myList.toArray(new String[myList.size()]);
							
							if (android.os.Build.VERSION.SDK_INT>=11) {
								insertStmt.bindAllArgsAsStrings(myArgs);
							} else {
								throw new Exception("You need minimum Android 3.0 to use this feature."); 
							}
							// every row must carry a name
							obj.getString("name");
							insertStmt.execute();
							
							conta=0;
							
						}
						database.setTransactionSuccessful();
						
					} finally {
						database.endTransaction();
						
					}
				}
				conta=0;
			}
				
			
		} catch (org.json.JSONException je) {
			// A JSONException, for example a child row without a name, rolls back the current
			// table and skips the remaining ones; tables already committed stay.
			je.printStackTrace();
		}
	
		database.close();
		
    		
}
    
    public String loadJSONdata(String jsonText ) throws Exception {
    	// Imports without overwriting ids.
    	return loadJSONdata(jsonText, false);
    }

	/**
	 * Picks the class list by the lang string resource: it gives the Italian list, anything else
	 * the English one. Positions line up with getCharacterClassNames for translation.
	 */
	public String[] loadLevelNames() {
		if (context.getString(R.string.lang).equals("it")) {
			return new String[]{"All","Mago","Stregone","Chierico","Druido","Bardo","Ranger","Paladino","Warlock"};
		} else {
			return new String[]{"All","Wizard","Sorcerer","Cleric","Druid","Bard","Ranger","Paladin","Magus","Summoner","Alchemist","Oracle","Witch","Inquisitor"};
		}
	}

    /**
     * All first, then spell levels 0 to 9 as text.
     */
    public String[] loadLevels() {
        return new String[]{"All","0","1","2","3","4","5","6","7","8","9"};
    }
    
    /**
     * Spell levels 0 to 9 as text, followed by Custom.
     */
    public String[] loadCharacterSpellLevels() {
        return new String[]{"0","1","2","3","4","5","6","7","8","9","Custom"};
    }
    
    /**
     * All first, then alignment codes that LoadMonstersAdvanced matches as substrings, so G also
     * matches LG, NG and CG.
     */
    public String[] loadMonsterAlignments() {
        return new String[]{"All","G","N","E","LG","NG","CG","LN","NN","CN","LE","NE","CE"};
    }
    
    /**
     * Returns the id of the monster with this exact trimmed name, or -1 when there is none; with
     * several matches the first row SQLite returns wins.
     */
    public int loadMonsterByName(String mname) {
    	database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
   	 	String selectQuery = "SELECT id FROM monster WHERE name="+DatabaseUtils.sqlEscapeString(mname.trim());
   	 	Cursor cursor = database.rawQuery(selectQuery, null);
   	 	int columnIndex = cursor.getColumnIndex("id"); 
   	 	int id=-1;
   	 	if (cursor.moveToFirst()) {
   	 		id = cursor.getInt(columnIndex);
   	 		cursor.close();
   	 	}
   	 	database.close();
   	 	return id;
    }

	/**
	 * All sits at index 0 and the distinct challenge ratings follow as strings.
	 */
	public String[] loadMonsterCR() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	
		//get CR from monster
		String selectQuery = "SELECT DISTINCT ch FROM monster"
			+" ORDER BY ch ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("ch");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		
		return ret;
	}
    
	/**
	 * All sits at index 0 and the distinct non-empty families follow; null families are left out
	 * as well.
	 */
	public String[] loadMonsterFamilies() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get family from monster
			String selectQuery = "SELECT DISTINCT family FROM monster WHERE family<>''"
		+" ORDER BY family ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("family");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
    }


	/**
	 * Returns the distinct monster names, sorted, in an array sized from the row count.
	 */
	public String[] loadMonsterNames() {
		
      	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  		
  		//get name from monster
  		String selectQuery = "SELECT DISTINCT name FROM monster ORDER BY name ASC";
  		Cursor cursor = database.rawQuery(selectQuery, null);
  
  		String[] ret = new String[cursor.getCount()];
  		
  		
  		int columnIndex = cursor.getColumnIndex("name");
  		if (cursor.moveToFirst()) {
  			
  			int counter=0;
  			do {
  				ret[counter]=cursor.getString(columnIndex);
  				counter++;
  			} while (cursor.moveToNext());
  			cursor.close();
  		}
  		database.close();
  		return ret;
      }
    
	/**
	 * All sits at index 0 and the distinct monster sources follow.
	 */
	public String[] loadMonsterSources() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get source from monster
		String selectQuery = "SELECT DISTINCT source FROM monster"
			+" ORDER BY source ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("source");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
    }

	/**
	 * All sits at index 0 and the distinct monster types follow.
	 */
	public String[] loadMonsterTypes() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get type from monster
		String selectQuery = "SELECT DISTINCT type FROM monster"
		+" ORDER BY type ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("type");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
		
    }

    /**
     * Replaces ItemContent with powers whose name contains the term and whose level contains both
     * level terms, labelled Power; All for either term becomes an empty pattern that matches any
     * non-null level.
     */
    public void loadPowersByName(String powname, String spelllevel, String spelllevel2) {
		
    	ItemContent.clearList();
    	//set "All" level to "", i.e. wildcard
    	if (spelllevel.equals("All")) { spelllevel=""; }
    	if (spelllevel2.equals("All")) { spelllevel2=""; }
       	
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  		
  		//get powers matching the name and both level filters
  		String selectQuery = "SELECT * FROM power WHERE name " + "LIKE "+DatabaseUtils.sqlEscapeString("%"+powname.trim()+"%")+"AND level LIKE " + DatabaseUtils.sqlEscapeString("%"+spelllevel.trim()+"%")+ " AND level LIKE " + DatabaseUtils.sqlEscapeString("%"+spelllevel2.trim()+"%")+" ORDER BY name ASC";
  		Cursor cursor = database.rawQuery(selectQuery, null);
  		
  		Map<String, String> parameters = new HashMap<String, String>();
  		String item_name=null;
  		String full_text=null;
  		int item_id=0;
  		
  		if (cursor.moveToFirst()) {
  			do {
  				parameters.clear();
	  			   int columnIndex = cursor.getColumnIndex("name");
	  			   int columnIndex2 = cursor.getColumnIndex("full_text");
	  			   int columnIndex3 = cursor.getColumnIndex("id");
	  			   for (int i = 0; i < cursor.getColumnCount(); i++)
	  			   {
	  				 if (i==columnIndex) {
	  					 item_name=cursor.getString(i);
	  				 } else if (i==columnIndex2) {
	  					full_text=cursor.getString(i);
	  				 } else if (i==columnIndex3) {
	  					item_id=cursor.getInt(i);
	  				 } else {
	  					 String param=cursor.getString(i);
		  				 if (param != null) { 
		  					if ( !(param.equals("None"))) {
		  						parameters.put(cursor.getColumnName(i), cursor.getString(i));
		  					}
		  				 }
	  				 }
	  			   }
	  			   //load into lists:
	  			   ItemContent.addItem(new ItemContent.Item(item_id+"",item_name,full_text,parameters,"Power"));
   			} while (cursor.moveToNext());
  			cursor.close();
  		   }
  		
  		database.close();
    }
    
    public String[] loadPsiLevels() {
  	  return new String[]{"All","Psion","Wilder","Psychic warrior","Nomad","Shaper","Telepath","Seer","Kineticist","Egoist"};
    }
    
	/**
	 * Returns the distinct race names, sorted, in an array sized from the row count.
	 */
	public String[] loadRaceNames() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get name from race
		String selectQuery = "SELECT DISTINCT name FROM race"
			+" ORDER BY name ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()];
		
		
		int columnIndex = cursor.getColumnIndex("name");
		if (cursor.moveToFirst()) {
			
			int counter=0;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
    }
    
    public String[] loadSchools() {
		return new String[]{"All","Abjuration","Conjuration","Transmutation","Necromancy","Evocation","Divination","Illusion","Enchantment"};
	}

	/**
	 * Returns All plus each school of the fixed list that has at least one spell whose level text
	 * contains levelstring, a space and levelnumber, such as Cleric 2; one LIMIT 1 query per
	 * school keeps the fixed order.
	 */
	public String[] loadSchoolsForLevel(String levelstring,String levelnumber) {
    	
    	String[] retList = new String[]{"All","Abjuration","Conjuration","Transmutation","Necromancy","Evocation","Divination","Illusion","Enchantment"};
    	
    	ArrayList<String> myRet= new ArrayList<String>();
    	myRet.add("All");
    	
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	
    	//get the schools with at least one spell of level levelnumber
    	
    	for (int i=0; i < retList.length; i++) {
    			
    			 // Load spell School..
   	   			String selectQuery = "SELECT * FROM spell WHERE level LIKE  "+DatabaseUtils.sqlEscapeString("%"+levelstring+" "+levelnumber+"%")+" "+ "AND school LIKE "+"'%"+retList[i]+"%' LIMIT 1";
    	   		Cursor cursor = database.rawQuery(selectQuery, null);
    	   		if (cursor.moveToFirst()) {
    	   			myRet.add(retList[i]);
    	   			cursor.close();
    	   		}
    			
    	}
    	database.close();
    	String[] array = myRet.toArray(new String[myRet.size()]);
    	return array;
    }
    
	/**
	 * Returns the distinct skill names, sorted, in an array sized from the row count.
	 */
	public String[] loadSkillNames() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get name from skill
		String selectQuery = "SELECT DISTINCT name FROM skill"
			+" ORDER BY name ASC";
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()];
		
		
		int columnIndex = cursor.getColumnIndex("name");
		if (cursor.moveToFirst()) {
			
			int counter=0;
			do {
				ret[counter]=cursor.getString(columnIndex);
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		return ret;
    }

    /**
     * All sits at index 0 and the distinct subschools follow unsorted, with a null subschool shown
     * as an empty string.
     */
    public String[] loadSubSchools() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	
		// Load spell School..
		String selectQuery = "SELECT DISTINCT subschool FROM spell";
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()+1];
		ret[0]="All";
		
		int columnIndex = cursor.getColumnIndex("subschool");
		if (cursor.moveToFirst()) {
			
			int counter=1;
			do {
				if (cursor.getString(columnIndex)!=null) {
					ret[counter]=cursor.getString(columnIndex);
				} else {
					ret[counter]="";
				}
				counter++;
			} while (cursor.moveToNext());
			cursor.close();
		}
		database.close();
		
		return ret;
	}
    
    /**
     * Order matters: SearchAll labels by position, exportCustomEntries, exportEntry and
     * exportLocations write one array per name in this order, and loadJSONdata imports array t
     * into the t-th name.
     */
    public String[] loadTableNames() {
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity","location","npcs","rules","story"};
	}
    
    public String[] loadFavoriteTableNames() {
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity","equipment","location","rules","story"};
	}
    
    public String[] loadTableNamesCustom() {
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity"};
	}
    
   	/**
   	 * Returns the distinct weapon types, sorted, in an array sized from the row count.
   	 */
   	public String[] loadWeaponTypes() {
	    	
	    database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		
		//get type from equipment 
		String selectQuery = "SELECT DISTINCT type FROM equipment WHERE family='Weapons'"
			+" ORDER BY type ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()];
		
		int columnIndex = cursor.getColumnIndex("type");
		if (cursor.moveToFirst()) {
				
				int counter=0;
				do {
					ret[counter]=cursor.getString(columnIndex);
					counter++;
				} while (cursor.moveToNext());
				cursor.close();
		}
		database.close();
		return ret;

    }
    
   	/**
   	 * Returns the distinct weapon names, sorted, in an array sized from the row count.
   	 */
   	public String[] loadWeapons() {
	    	
	    database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get names from equipment 
		String selectQuery = "SELECT DISTINCT name FROM equipment WHERE family='Weapons'"
			+" ORDER BY name ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);
	
		String[] ret = new String[cursor.getCount()];
		
		int columnIndex = cursor.getColumnIndex("name");
		if (cursor.moveToFirst()) {
				
				int counter=0;
				do {
					ret[counter]=cursor.getString(columnIndex);
					counter++;
				} while (cursor.moveToNext());
				cursor.close();
		}
		database.close();
		return ret;

    }
    
    /**
     * Closes whatever myDataBase holds, then opens the same file into the database field, with the
     * path rebuilt from the directory and the fixed file name.
     */
    public void openDataBase() throws SQLException {
    	String databaseFile = databaseDirectory + "dnd35.sandg";
    	closeDataBase();
		database = SQLiteDatabase.openDatabase( databaseFile  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);		
	}  
    
    /**
     * Inserts one armour row with equiptype 2; errors are printed, not thrown. Rows saved with
     * character -1 are moved to the next new character by AddOrUpdateCharacter.
     */
    public void saveArmour(int characterid,String name,String type, String attack, String damage,String critical,String notes) {
		
    	//save in player_equip
		armourValues.put("equiptype", 2);
		armourValues.put("character", characterid);
		armourValues.put("name",name);
		armourValues.put("type",type);
		armourValues.put("attack",attack);
		armourValues.put("damage",damage);
		armourValues.put("critical",critical);
		armourValues.put("notes",notes);
		
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_equip", null, armourValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
//save class 
    public void saveClass(int characterid,String name,String classid, String level,String hp) {
    	// Inserts one class row for the character; errors are printed, and rows saved with
    	// character -1 are moved to the next new character by AddOrUpdateCharacter.
    	classValues.put("character", characterid);
    	classValues.put("name", name);
    	classValues.put("classid", classid);
    	classValues.put("level", level);
    	classValues.put("hp", hp);

    	try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_classes", null, classValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
   //save feat 
    public void saveFeat(int characterid,String name,String desc,String notes) {
		
		// Inserts one feat row; errors are printed, and character -1 rows are attached later by
		// AddOrUpdateCharacter.
		featValues.put("character", characterid);
		featValues.put("name",name);
		featValues.put("desc",desc);
		featValues.put("notes",notes);
		
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_feats", null, featValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
    // save item 
    public void saveItem(int characterid,String name,String itemid, String amount) {

		//save in player_items
    	characterItemValues.put("character", characterid);
    	// Inserts one item row; errors are printed, and character -1 rows are attached later by
    	// AddOrUpdateCharacter.
    	characterItemValues.put("name", name);
    	characterItemValues.put("itemid",itemid);
    	characterItemValues.put("amount", amount);
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_items", null, characterItemValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    /**
     * Writes the array's JSON text to name.pf in a PFRPG folder on external storage, creating the
     * folder and file when needed and replacing earlier content; returns the file, or null after
     * any error.
     */
    public File saveJSONtoFile(String name, JSONArray jarray) {
    	try {
       	 	File root = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/PFRPG/");

       	 	 if (!root.exists()) {  
       	 	    root.mkdirs();
       	 	 }
       	 	
       	 File gpxfile = new File(root, name+".pf");
       	 	
       	 if (!gpxfile.exists()) {  
       		gpxfile.createNewFile();
    	 }
       	 	
       	 FileOutputStream fout = new FileOutputStream(gpxfile);
       	 	
       	 OutputStreamWriter myOutWriter = new OutputStreamWriter(fout);
       	 // OutputStreamWriter without a charset argument uses the platform default charset.
       	 myOutWriter.append(jarray.toString());
       	 myOutWriter.close();
       	 fout.close();
       	 return gpxfile;
       } catch (Exception e) {
    	   e.printStackTrace();
       }
    	return null;
    }
    
    // save power 
    public void savePower(int characterid,String name,String total, String ability,String level) {

    	//save in player_powers
		powerValues.put("character", characterid);
		// name packs name, ability and level with -sepa- between them, so Shield, Int and 1 become
		// Shield-sepa-Int-sepa-1, and spellid gets the value passed as total.
		powerValues.put("name",name+"-sepa-"+ability+"-sepa-"+level);
		powerValues.put("spellid",total);
			
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_powers", null, powerValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    /**
     * Inserts one skill row; ranks and ranks2 are joined as ranks-sepa-ranks2, so 4 and 1 become
     * 4-sepa-1, and character -1 rows are attached later by AddOrUpdateCharacter.
     */
    public void saveSkill(int characterid,String name,String total, String ability, String ranks, String ranks2) {
		
		//save in player_skills
    	skillValues.put("character", characterid);
    	skillValues.put("name", name);
    	skillValues.put("total", total);
    	skillValues.put("ability",ability);
    	//for the moment just concat ranks in text format
    	skillValues.put("ranks",ranks+"-sepa-"+ranks2);

		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_skills", null, skillValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    /**
     * Inserts one spell row with name, ability and level packed as in savePower; errors are
     * printed, and character -1 rows are attached later by AddOrUpdateCharacter.
     */
    public void saveSpell(int characterid,String name,String total, String ability,String level) {
		
    	//save in player_spells
    	spellValues.put("character", characterid);
    	spellValues.put("name", name+"-sepa-"+ability+"-sepa-"+level);
    	spellValues.put("spellid",total);
		
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_spells", null, spellValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

	private ContentValues firstValues = new ContentValues();
	private ContentValues secondValues = new ContentValues();
	private ContentValues thirdValues = new ContentValues();
	private ContentValues fourthValues = new ContentValues();

	/**
	 * Inserts one weapon row with equiptype 1 into the same table saveArmour uses; errors are
	 * printed, not thrown.
	 */
	public void saveWeapon(int characterID, String name, String type, String attackString, String damageString,
			String criticalString, String notes) {
		equipValues.put("equiptype", 1);
		equipValues.put("character", characterID);
		equipValues.put("name", name);
		equipValues.put("type", type);
		equipValues.put("attack", attackString);
		equipValues.put("damage", damageString);
		equipValues.put("critical", criticalString);
		equipValues.put("notes", notes);
		try {
			// NO_LOCALIZED_COLLATORS combined with OPEN_READWRITE (0) opens the file writable. It
			// must already exist, because CREATE_IF_NECESSARY is not set.
			database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			database.insert("player_equip", null, equipValues);
			database.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a cancelable dialog with a fixed no-results message; no database access.
	 */
	public void showNoResults(Activity a) {
		// custom dialog
		final Dialog dialog = new Dialog(a, R.style.CustomDialogTheme);
		dialog.setContentView(R.layout.popupdialog);
		dialog.setCancelable(true);
		TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
		titleText.setText("No results.");

		WebView webView = (WebView) dialog.findViewById(R.id.webView1);

		String html = "<html>" + "<body>"
				+ "<p>The search query did not give any results.</p>"
				+ "</body></html>";

		webView.loadData(html, "text/html", null);

		Button dialogButton = (Button) dialog.findViewById(R.id.ButtonCancel);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Shows, in a dialog with a web view, the full text of the first row of table whose name
	 * equals itemName trimmed and upper-cased; the table name is concatenated as given.
	 */
	public void showPopup(Activity a, String itemName, String table) {

		String itemNamePrepared = DatabaseUtils.sqlEscapeString(itemName
				.trim().toUpperCase());
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String selectQuery = "SELECT * FROM " + table + " WHERE name = " + itemNamePrepared + " LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		String html;
		String title;

		if (cursor.moveToFirst()) {
			int fullTxtColumn = cursor.getColumnIndex("full_text");
			title = cursor.getString(cursor.getColumnIndex("name"));
			html = cursor.getString(fullTxtColumn);
			// Apostrophes, hashes and percent signs are percent-encoded before the text goes into
			// the page.
			html = encodeSpecialChars(html);
			if (table.equals("spell")) {
				// This fallback runs only for spells whose full_text is empty. A null column, like
				// an empty one, leaves out its line.
				if (html.equals("")) {
					title = cursor.getString(cursor.getColumnIndex("name"));
					String school = cursor.getString(cursor.getColumnIndex("school"));
					String level = cursor.getString(cursor.getColumnIndex("level"));
					String components = cursor.getString(cursor.getColumnIndex("components"));
					String casting_time = cursor.getString(cursor.getColumnIndex("casting_time"));
					String range = cursor.getString(cursor.getColumnIndex("range"));
					String duration = cursor.getString(cursor.getColumnIndex("duration"));
					String description = cursor.getString(cursor.getColumnIndex("description"));
					String to_develop = cursor.getString(cursor.getColumnIndex("to_develop"));

					html = "</h1><b>" + title + ": </b></h1>";
					if (school != null && !school.equals(""))
						html += "<br/><i>" + school + "</i>";
					if (level != null && !level.equals(""))
						html += "<br/><b>" + a.getString(R.string.byLevel) + " </b> "
								+ level;
					if (components != null && !components.equals(""))
						html += "<br/><b>" + a.getString(R.string.components) + ": </b> "
								+ components;
					if (casting_time != null && !casting_time.equals(""))
						html += "<br/><b>" + a.getString(R.string.casting_time) + ": </b> "
								+ casting_time;
					if (range != null && !range.equals(""))
						html += "<br/><b>" + a.getString(R.string.attack_range) + ": </b> "
								+ range;
					if (duration != null && !duration.equals(""))
						html += "<br/><b>" + a.getString(R.string.duration) + ": </b> "
								+ duration;
					if (description != null && !description.equals(""))
						html += "<p>" + description + "<p>";
					if (to_develop != null && !to_develop.equals(""))
						html += "<p>" + to_develop + "<p>";
					html = encodeSpecialChars(html);
				}
			}
		} else {
			title = "Not found.";
			html = "<p>The searched item cannot be found.</p>";
		}

		// custom dialog
		final Dialog dialog;
		int style;
		// Theme preference 1 selects the dark dialog style; any other value, including the default
		// 0, selects the light one.
		String styleString = mPrefs.getStringPref(a, "pref_theme", "0");
		if (styleString.equals("1")) {
			style = R.style.PrintDialogThemeDark;
		} else {
			style = R.style.PrintDialogTheme;
		}
		dialog = new Dialog(a, style);
		dialog.setContentView(R.layout.popupdialog);
		dialog.setCancelable(true);
		TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
		titleText.setText(title);

		final WebView webView = (WebView) dialog.findViewById(R.id.webView1);

		WebSettings webSettings = webView.getSettings();
		// Links starting with http open in an external viewer through the context; every link
		// returns true, so none loads inside the dialog.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http")) {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
				}
				return true;
			}
		});
		webSettings.setDefaultTextEncodingName("utf-8");
		// The page is built now and loaded only after the dialog is shown.
		final String page = "<html><head></head><body>" + html + "</body></html>";


		Button dialogButton = (Button) dialog.findViewById(R.id.ButtonCancel);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
		// The cursor and connection close before the delayed load, which is fine because the page
		// text is already held in a final string.
		cursor.close();
		database.close();

		// Load the page after a short delay
		Handler h = new Handler();
		Runnable r = new Runnable() {
			@Override
			public void run() {
				webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
			}
		};
		// After 500 ms the page is loaded on the thread whose looper created the Handler.
		h.postDelayed (r, 500);
	}

	/**
	 * Like showPopup but finds the row by id and builds richer HTML: spells always get a generated
	 * header plus their full text, and shipped monsters without text get a stat block built from
	 * their columns.
	 */
	public void showPopupById(Activity a, String itemName, String table) {

		// The value is matched against the id column as a quoted literal.
		String itemNamePrepared = DatabaseUtils.sqlEscapeString(itemName.trim());
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String selectQuery = "SELECT * FROM " + table + " WHERE id = " + itemNamePrepared + " LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		String html;
		String title;

		if (cursor.moveToFirst()) {
			int fullTxtColumn = cursor.getColumnIndex("full_text");
			title = cursor.getString(cursor.getColumnIndex("name"));
			html = cursor.getString(fullTxtColumn);
			html = encodeSpecialChars(html);
			if (table.equals("spell")) {
				// The spell header replaces the encoded text; the raw full_text is appended again
				// at the end without encoding.
				html = "</h1><b>" + title + ": </b></h1>";
				html += "<br/><i>" + cursor.getString(cursor.getColumnIndex("school")) + "</i>";
				html += "<br/><i>" + cursor.getString(cursor.getColumnIndex("level")) + "</i>";
				if (cursor.getString(cursor.getColumnIndex("components")) != null && !cursor.getString(cursor.getColumnIndex("components")).equals(""))
					html += "<br/><b>" + a.getString(R.string.components) + ": </b> " + cursor.getString(cursor.getColumnIndex("components"));
				if (cursor.getString(cursor.getColumnIndex("casting_time")) != null && !cursor.getString(cursor.getColumnIndex("casting_time")).equals(""))
					html += "<br/><b>" + a.getString(R.string.casting_time) + ": </b> " + cursor.getString(cursor.getColumnIndex("casting_time"));
				if (cursor.getString(cursor.getColumnIndex("range")) != null && !cursor.getString(cursor.getColumnIndex("range")).equals(""))
					html += "<br/><b>" + a.getString(R.string.attack_range) + ": </b> " + cursor.getString(cursor.getColumnIndex("range"));
				if (cursor.getString(cursor.getColumnIndex("duration")) != null && !cursor.getString(cursor.getColumnIndex("duration")).equals(""))
					html += "<br/><b>" + a.getString(R.string.duration) + ": </b> " + cursor.getString(cursor.getColumnIndex("duration"));
				if (cursor.getString(cursor.getColumnIndex("description")) != null && !cursor.getString(cursor.getColumnIndex("description")).equals(""))
					html += "<p>" + cursor.getString(cursor.getColumnIndex("description")) + "<p>";
				if (cursor.getString(cursor.getColumnIndex("full_text")) != null && !cursor.getString(cursor.getColumnIndex("full_text")).equals(""))
					html += "<p>" + cursor.getString(cursor.getColumnIndex("full_text")) + "<p>";
			}
			if (table.equals("monster")) {
				String reference = cursor.getString(cursor.getColumnIndex("reference"));
				// Monsters with reference User or Usergen keep their own text as it is.
				if (!reference.equals("User") && !reference.equals("Usergen")) {
					// encodeSpecialChars has already turned a null full_text into an empty string,
					// so empty text and the None marker both lead to a generated stat block.
					if (html.equals("") || html.equals("None")) {
						html = "<h2>" + title + "<span style='float:right;'>CR " +
								cursor.getString(cursor.getColumnIndex("ch")) + "</span></h2>";
						if (cursor.getString(cursor.getColumnIndex("race")) != null && !cursor.getString(cursor.getColumnIndex("race")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("race")) + " ";
						if (cursor.getString(cursor.getColumnIndex("class1")) != null && !cursor.getString(cursor.getColumnIndex("class1")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("class1")) + " ";
						if (cursor.getString(cursor.getColumnIndex("class1_lvl")) != null && !cursor.getString(cursor.getColumnIndex("class1_lvl")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("class1_lvl"));
						html += "<br/>";
						if (cursor.getString(cursor.getColumnIndex("alignment")) != null && !cursor.getString(cursor.getColumnIndex("alignment")).equals(""))
							html += "<b>Alignment:</b> " + cursor.getString(cursor.getColumnIndex("alignment")) + " ";
						if (cursor.getString(cursor.getColumnIndex("family")) != null && !cursor.getString(cursor.getColumnIndex("family")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("family")) + " ";
						if (cursor.getString(cursor.getColumnIndex("type")) != null && !cursor.getString(cursor.getColumnIndex("type")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("type")) + " ";
						boolean subType = false;
						if (cursor.getString(cursor.getColumnIndex("subtype1")) != null && !cursor.getString(cursor.getColumnIndex("subtype1")).equals("")) {
							subType = true;
							html += "(";
							html += cursor.getString(cursor.getColumnIndex("subtype1")) + " ";
						}
						if (cursor.getString(cursor.getColumnIndex("subtype2")) != null && !cursor.getString(cursor.getColumnIndex("subtype2")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("subtype2")) + " ";
						if (cursor.getString(cursor.getColumnIndex("subtype3")) != null && !cursor.getString(cursor.getColumnIndex("subtype3")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("subtype3")) + " ";
						if (cursor.getString(cursor.getColumnIndex("subtype4")) != null && !cursor.getString(cursor.getColumnIndex("subtype4")).equals(""))
							html += cursor.getString(cursor.getColumnIndex("subtype4")) + " ";
						if (subType)
							html += ")";
						if (cursor.getString(cursor.getColumnIndex("init")) != null && !cursor.getString(cursor.getColumnIndex("init")).equals(""))
							html += "<br/><b>Init:</b> " + cursor.getString(cursor.getColumnIndex("init")) + ", ";
						if (cursor.getString(cursor.getColumnIndex("senses")) != null && !cursor.getString(cursor.getColumnIndex("senses")).equals(""))
							html += "<b>Senses:</b> " + cursor.getString(cursor.getColumnIndex("senses"));
						html += "<h3>Defense</h3>";
						if (cursor.getString(cursor.getColumnIndex("ac")) != null && !cursor.getString(cursor.getColumnIndex("ac")).equals(""))
							html += "AC " + cursor.getString(cursor.getColumnIndex("ac")) + ",";
						if (cursor.getString(cursor.getColumnIndex("ac_touch")) != null && !cursor.getString(cursor.getColumnIndex("ac_touch")).equals(""))
							html += "touch " + cursor.getString(cursor.getColumnIndex("ac_touch")) + ",";
						if (cursor.getString(cursor.getColumnIndex("ac_flat-footed")) != null && !cursor.getString(cursor.getColumnIndex("ac_flat-footed")).equals(""))
							html += "flat-footed " + cursor.getString(cursor.getColumnIndex("ac_flat-footed"));
						html += "<br/>";
						if (cursor.getString(cursor.getColumnIndex("hp")) != null && !cursor.getString(cursor.getColumnIndex("hp")).equals(""))
							html += "HP " + cursor.getString(cursor.getColumnIndex("hp")) + " ";
						if (cursor.getString(cursor.getColumnIndex("hit_dice")) != null && !cursor.getString(cursor.getColumnIndex("hit_dice")).equals(""))
							html += "(" + cursor.getString(cursor.getColumnIndex("hit_dice")) + ")";
						html += "<br/>";
						if (cursor.getString(cursor.getColumnIndex("fort")) != null && !cursor.getString(cursor.getColumnIndex("fort")).equals(""))
							html += "Fort " + cursor.getString(cursor.getColumnIndex("fort")) + " ";
						if (cursor.getString(cursor.getColumnIndex("ref")) != null && !cursor.getString(cursor.getColumnIndex("ref")).equals(""))
							html += "Ref " + cursor.getString(cursor.getColumnIndex("ref")) + " ";
						if (cursor.getString(cursor.getColumnIndex("will")) != null && !cursor.getString(cursor.getColumnIndex("will")).equals(""))
							html += "Will " + cursor.getString(cursor.getColumnIndex("will")) + " ";
						if (cursor.getString(cursor.getColumnIndex("resist")) != null && !cursor.getString(cursor.getColumnIndex("resist")).equals(""))
							html += "<br/>Resists " + cursor.getString(cursor.getColumnIndex("resist"));
						html += "<h3>Offense</h3>";
						if (cursor.getString(cursor.getColumnIndex("speed")) != null && !cursor.getString(cursor.getColumnIndex("speed")).equals(""))
							html += "<b>Speed</b> " + cursor.getString(cursor.getColumnIndex("speed")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("melee")) != null && !cursor.getString(cursor.getColumnIndex("melee")).equals(""))
							html += "<b>Melee</b> " + cursor.getString(cursor.getColumnIndex("melee")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("ranged")) != null && !cursor.getString(cursor.getColumnIndex("ranged")).equals(""))
							html += "<b>Ranged</b> " + cursor.getString(cursor.getColumnIndex("ranged")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("special_attack")) != null && !cursor.getString(cursor.getColumnIndex("special_attack")).equals(""))
							html += "<b>Special attacks</b> " + cursor.getString(cursor.getColumnIndex("special_attack")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("spell_abilities")) != null && !cursor.getString(cursor.getColumnIndex("spell_abilities")).equals(""))
							html += "<b>Spell-like abilities</b> " + cursor.getString(cursor.getColumnIndex("spell_abilities")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("spells_prepared")) != null && !cursor.getString(cursor.getColumnIndex("spells_prepared")).equals(""))
							html += "<b>Spells</b> " + cursor.getString(cursor.getColumnIndex("spells_prepared")) + "<br/>";
						html += "<h3>Statistics</h3>";
						// The six scores are printed only when str has a value; dex is printed as
						// stored text, the others through getInt.
						if (cursor.getString(cursor.getColumnIndex("str")) != null && !cursor.getString(cursor.getColumnIndex("str")).equals("")) {
							html += "Str  " + cursor.getInt(cursor.getColumnIndex("str")) + ", ";
							html += "Dex  " + cursor.getString(cursor.getColumnIndex("dex")) + ", ";
							html += "Con  " + cursor.getInt(cursor.getColumnIndex("con")) + ", ";
							html += "Int  " + cursor.getInt(cursor.getColumnIndex("int")) + ", ";
							html += "Wis  " + cursor.getInt(cursor.getColumnIndex("wis")) + ", ";
							html += "Cha  " + cursor.getInt(cursor.getColumnIndex("cha"));
							html += "<br/>";
						}
						if (cursor.getString(cursor.getColumnIndex("feats")) != null && !cursor.getString(cursor.getColumnIndex("feats")).equals(""))
							html += "<b>Feats:</b> " + cursor.getString(cursor.getColumnIndex("feats")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("skills")) != null && !cursor.getString(cursor.getColumnIndex("skills")).equals(""))
							html += "<b>Skills:</b> " + cursor.getString(cursor.getColumnIndex("skills")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("languages")) != null && !cursor.getString(cursor.getColumnIndex("languages")).equals(""))
							html += "<b>Languages:</b> " + cursor.getString(cursor.getColumnIndex("languages")) + "<br/>";
						html += "<h3>ECOLOGY</h3>";
						if (cursor.getString(cursor.getColumnIndex("environment")) != null && !cursor.getString(cursor.getColumnIndex("environment")).equals(""))
							html += "<b>Environment:</b> " + cursor.getString(cursor.getColumnIndex("environment")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("organization")) != null && !cursor.getString(cursor.getColumnIndex("organization")).equals(""))
							html += "<b>Organization:</b> " + cursor.getString(cursor.getColumnIndex("organization")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("treasure")) != null && !cursor.getString(cursor.getColumnIndex("treasure")).equals(""))
							html += "<b>Treasure:</b> " + cursor.getString(cursor.getColumnIndex("treasure")) + "<br/>";
						if (cursor.getString(cursor.getColumnIndex("description")) != null && !cursor.getString(cursor.getColumnIndex("description")).equals(""))
							html += "<p>" + cursor.getString(cursor.getColumnIndex("description")) + "</p>";
					}
				}
			}
		} else {
			title = "Not found.";
			html = "<p>The searched item cannot be found.</p>";
		}

		// custom dialog
		final Dialog dialog;
		int style;
		String styleString = mPrefs.getStringPref(a, "pref_theme", "0");
		if (styleString.equals("1")) {
			style = R.style.PrintDialogThemeDark;
		} else {
			style = R.style.PrintDialogTheme;
		}
		dialog = new Dialog(a, style);
		dialog.setContentView(R.layout.popupdialog);
		dialog.setCancelable(true);
		TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
		titleText.setText(title);

		final WebView webView = (WebView) dialog.findViewById(R.id.webView1);

		// The page carries its own style block for tables and headings, unlike the plain page of
		// showPopup.
		final String page = "<html>"
				+"<style>\n" +
				"table {width:100%}\n" +
				"table.d20 th,table.d20 td{border-color:#4e8c4e;}table.d20 tr:nth-child(even) td{background:#e3eea4;}table.statBlock tr.separator td{border-top-color:#5bb35b;}table.statBlock th{background:inherit;}table.dragon th{background:#d3fdd3;}table.monstats tr.separator>*{border-top-color:#5bb35b;}table.author th.user{background:#4e8c4e;}.errata{background:#b2f9b2;}.cquote td.mark{color:#4e8c4e;}\n" +
				"table.d20 th, table.d20 tr:first-child td{background:#8de68d;}\n" +
				"h1,h2 {\n" +
				"    color: #006600;\n" +
				"}\n" +
				"p strong{\n" +
				"    color: #004400;\n" +
				"}\n" +
				"</style>"
				+"<body>"
				+ html
				+ "</body></html>";

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		Button dialogButton = (Button) dialog.findViewById(R.id.ButtonCancel);
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
		// Load the page after a short delay
		Handler h = new Handler();
		Runnable r = new Runnable() {
			@Override
			public void run() {
				webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
			}
		};
		h.postDelayed (r, 500);

		// The cursor and connection close after the delayed load is scheduled; the page string is
		// already complete, so the load does not need them.
		cursor.close();
		database.close();

	}

    /**
     * Returns three parallel arrays: 0 labels as name, comma and category, so Rope in Gear shows
     * as Rope, Gear, 1 ids and 2 flags (all false). exactOnly asks for one item with exactly this
     * trimmed name; otherwise a substring search returns up to 2000.
     */
    public Object[] LoadItemsCharacter(String filter, boolean exactOnly)
    {
        // OPEN_READWRITE is 0, so this opens the file in the same mode as the other methods.
        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // Execute a query
        String anySearch = "SELECT * FROM item WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + filter.trim() + "%") + " ORDER BY name ASC LIMIT 2000";
        String exactSearch = "SELECT * FROM item WHERE name = " + DatabaseUtils.sqlEscapeString(filter.trim()) + " ORDER BY name ASC LIMIT 1";

        String query;
        if(exactOnly)
            query = exactSearch;
        else
            query = anySearch;

        Cursor cursor = database.rawQuery(query, null);

        // Fill a dynamic array with values from the query
        String[] items = new String[cursor.getCount()];
        int[] itemIds = new int[cursor.getCount()];
        boolean[] itemsEnabled = new boolean[cursor.getCount()];
        int index = 0;
        if(cursor.moveToFirst())
        {
            do
            {
                int nameIndex = cursor.getColumnIndex("name");
                int categoryIndex = cursor.getColumnIndex("category");
                int idIndex = cursor.getColumnIndex("id");

                String displayName = cursor.getString(nameIndex) + ", " + cursor.getString(categoryIndex);
                items[index] = displayName;
                itemIds[index] =  cursor.getInt(idIndex);

                index++;
            } while(cursor.moveToNext());

            cursor.close();
        }

        Object[] results = new Object[]{items, itemIds, itemsEnabled};

        database.close();

        return results;
    }

    /**
     * Detects the import format from the text: an XML prolog or a PCGVERSION:2.0 header goes to
     * ImportHelper as a character, a JSON array is imported as per-table entries and anything else
     * is tried as a character object. Returns a message describing the result.
     */
    public String loadJSONdata(String importString, boolean overWrite) throws Exception
    {
        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        ImportHelper importHelper = new ImportHelper(this);

        JSONArray tables;



        // The format is chosen by prefix alone; parseCharacter's exceptions are rethrown to the
        // caller.
        if(importString.startsWith("<?xml"))
        {
            try{
                importHelper.parseCharacter(importString);
                return "Imported character.";
            }catch (Exception e)
            {
                throw e;
            }
        }
        else if(importString.startsWith("PCGVERSION:2.0"))
        {
            Log.v("parser", "PCGEN data found!");
            importHelper.parsePCGEN(importString);
            return "Imported character.";
        }
        else
            try// try parsing it as a JSON Array (table list) or an object (character sheet)
            {
                // A character file is a JSON object, not an array, so it fails here and goes to
                // loadJSONChar.
                tables = new JSONArray(importString);
            }
            catch (JSONException e)
            {
                // On fail, try a character sheet.
                try
                {
                    // Character import errors are printed and the generic failure message is
                    // returned.
                    loadJSONChar(importString, overWrite);
                    return "Imported character.";
                }catch(Exception ee)
                {
                    ee.printStackTrace();
                }

                e.printStackTrace();

                return "Import failed, file format is wrong.";
            }


        SQLiteStatement insert = null;
        int total = 0;
        String statement = "";
        try
        {
            String[] tableNames = loadTableNames();
            // Array t is imported into tableNames[t], so the arrays must follow loadTableNames
            // order, as exportCustomEntries writes them.
            for(int t = 0; t < tables.length(); t++)
            {
                JSONArray items = tables.getJSONArray(t);
                // One transaction per table: a failure rolls back only the current table, and
                // earlier tables stay committed.
                database.beginTransaction();
                try
                {
                    String reference = "";
                    // for each entry in the current table
                    for (int i = 0; i < items.length(); i++)
                    {
                        // The statement is built from the first entry of each table, so later
                        // entries need the same keys in the same order.
                        if(i == 0) //initialize statement
                            statement = "INSERT or REPLACE into " + tableNames[t] + "(";

                        // Populate list of values to insert
                        ArrayList<String> values = new ArrayList<>();
                        JSONObject object = items.getJSONObject(i);
                        Iterator<String> iterator = object.keys();


                        int valid = 0;
                        boolean first = true;
                        // Whether ids are kept follows the table's first entry, whose keys make
                        // the statement.
                        if(i == 0 && object.has("reference"))
                            reference = object.getString("reference");

                        // get the names of the columns in the table and the associated values
                        while (iterator.hasNext())
                        {
                            String key = iterator.next();
                            // Columns are quoted with backticks, doubling any backtick inside. The
                            // dropped-id rules match loadDeityJSONdata, and first keeps the
                            // comma-cutting branch from running on the very first key.
                            if(iterator.hasNext() && i == 0 && (!key.equals("id") || reference.equals("Usergen") || overWrite))
                                statement += "`" + key.replace("`", "``") + "`,";
                            else if(i == 0 && (!key.equals("id") || reference.equals("Usergen") || overWrite))
                                statement += "`" + key.replace("`", "``") + "`) VALUES (";
                            else if(i == 0 && !first && !iterator.hasNext())
                                statement = statement.substring(0, statement.length()-1) + ") VALUES (";

                            // An "id" value is kept only in tables whose first entry's reference is
                            // "Usergen", or when overWrite is set. Otherwise the id is left out, so
                            // the table assigns one and REPLACE does not hit an existing row by id.
                            if (!key.equals("id") || reference.equals("Usergen") || overWrite)
                            {
                                if(key.equals("id"))
                                    values.add(object.get(key) + "");
                                else
                                    values.add(object.get(key) + "");
                                valid++;
                            }

                            first = false;
                        }

                        // Three kept keys give (?,?,?).
                        if(i == 0)// Finish statement
                            for (int x = 0; x < valid; x++)
                            {
                                if (x == valid - 1)
                                    statement += "?)";
                                else
                                    statement += "?,";
                            }

                        // Prepare statement and bind the values to be inserted
                        if(i == 0)
                            insert = database.compileStatement(statement);
                        String[] bindValues = values.toArray(new String[values.size()]);

                        if (Build.VERSION.SDK_INT < 11)
                        {
                            throw new Exception("You need minimum Android 3.0 to import custom data or transactions.");
                        }
                        insert.bindAllArgsAsStrings(bindValues);

                        // fails the import when an entry has no name
                        object.getString("name");

                        insert.execute();
                        // total counts executed rows across all tables for the result message,
                        // such as Imported 7 entries.
                        total++;
                    }

                    database.setTransactionSuccessful();
                } finally
                {
                    database.endTransaction();
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            database.close();
            // A JSONException also skips every remaining table.
            return "Import failed. " + e.getMessage();
        }


        database.close();
        return "Imported " + total + " entries.";
    }

    // Percent-encodes apostrophes, hashes and percent signs.
    private String encodeSpecialChars(String input)
    {
        // Null becomes the empty string, which the popups then compare against.
        if(input == null)
            return "";

        // The extra 100 is starting room for growth; each encoded character grows from one to
        // three, so 5% becomes 5%25.
        StringBuilder result = new StringBuilder(input.length() + 100);

        char[] chars = input.toCharArray();
        char c;

        for (int i = 0; i< chars.length; i++)
        {
            c = input.charAt(i);


            // Percent is encoded too, so text that already holds %27 becomes %2527 and keeps
            // showing %27 rather than an apostrophe.
            switch(c)
            {
                case '\'':
                    result.append("%27");
                    break;
                case '#':
                    result.append("%23");
                    break;
                case '%':
                    result.append("%25");
                    break;
                default:
                    result.append(c);
            }
        }

        return result.toString();
    }

    /**
     * Writes the character object to name.char in a DnD5 folder on external storage, creating the
     * folder and file when needed and replacing earlier content; returns the file, or null after
     * an error.
     */
    public File saveJSONtoFile(String name, JSONObject toWrite)
    {
        try{
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DnD5/");
            if(!dir.exists())
                dir.mkdirs();
            File charFile = new File(dir, name + ".char");

            if(!charFile.exists())
                charFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(charFile);
            OutputStreamWriter out = new OutputStreamWriter(fos);
            out.append(toWrite.toString());
            out.close();
            fos.close();


            return charFile;
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Replaces ItemContent with every character sorted by name, labelled Character, with the same
     * value rules as LoadCharactersForSync.
     */
    public void LoadCharacters()
    {
        ItemContent.clearList();

        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // Execute the query
        String query = "SELECT * FROM player_characters ORDER BY name ASC";
        Cursor cursor = database.rawQuery(query, null);

        Map<String, String> values = new HashMap<>();
        String name = null;
        int id = 0;


        int nameColumn = cursor.getColumnIndex("name");
        int idColumn = cursor.getColumnIndex("id");

        if(cursor.moveToFirst())
        {
            do
            {
                values.clear();
                for(int i = 0; i < cursor.getColumnCount(); i++)
                {
                    if(i == nameColumn)
                    {
                        name = cursor.getString(i);
                        // An empty name is listed as NO NAME.
                        if(name.equals(""))
                            name = "NO NAME";
                    }
                    else if (i == idColumn)
                        id = cursor.getInt(i);
                    else
                    {
                        String value = cursor.getString(i);

                        if(value == null || value.equals(""))
                            value = "";

                        if(value != null && !value.equals("None"))
                            values.put(cursor.getColumnName(i), value);
                        else
                            values.put(cursor.getColumnName(i), "");
                    }
                }

                String content = " ";

                ItemContent.addItem((new ItemContent.Item(id + "", name, content, values, "Character")));
            } while(cursor.moveToNext());

            cursor.close();
        }

        database.close();
    }

    /**
     * Left empty: the schema comes from the copied asset file and the create methods, not from the
     * helper's creation callback.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    /**
     * Left empty, so the version passed to the superclass drives no migration; UpdateDatabase
     * applies the data changes instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}

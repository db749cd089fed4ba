package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class contains the database
 * and functions to read and write using SQL queries from it into
 * the arrays for other functions to use.
 */
@SuppressLint("DefaultLocale") public class MySQLiteHelper extends SQLiteOpenHelper {
    public static final boolean DEBUG = false;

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
    public static final String NODATA = "None";

    private SQLiteDatabase database;

    @SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
    private final static String databaseFileName = "dnd35.sandg";
    public static final String SPELL_REFERENCE = "reference";
    public static final String SPELL_FULLTEXT = "full_text";
    private String databaseFilePath = databaseDirectory + databaseFileName;
    private final Context context;

    private ContentValues playerValues = new ContentValues();
    private ContentValues spellValues = new ContentValues();
    private ContentValues monsterValues = new ContentValues();
    private ContentValues armourValues = new ContentValues();
    private ContentValues equipValues = new ContentValues();
    private ContentValues classValues = new ContentValues();
    private ContentValues classValues2 = new ContentValues();
    private ContentValues itemValues = new ContentValues();

    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public MySQLiteHelper(Context context) {
        super(context, databaseFileName, null, 1);
        // This assigns a static field, so every construction rewrites the directory used by all
        // instances, and databaseFilePath is rebuilt from it on the next line.
        databaseDirectory = context.getDatabasePath(databaseFileName).getAbsolutePath();
        databaseFilePath = databaseDirectory + databaseFileName;
        this.context = context;
    }

    /**
     * Checks if the database is already on the filesystem.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;

        try {
            // Opening fails with SQLiteException when the file is missing or unreadable. That is
            // treated as absent, so this returns false instead of throwing.
            checkDB = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException ignored) {

        }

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

        // The asset and the target file share one file name, so the copy lands where
        // databaseFilePath points only if databaseDirectory matches the directory part of that
        // path.
        InputStream externalDatabase = context.getAssets().open(databaseFileName);
        String fileName = databaseDirectory + databaseFileName;
        FileOutputStream localDatabase = new FileOutputStream(fileName);

        byte[] buffer = new byte[1024];
        int fileLength;
        // Copies in 1024-byte chunks. The loop ends when read returns -1 at end of stream.
        while ((fileLength = externalDatabase.read(buffer)) > 0) {
            localDatabase.write(buffer, 0, fileLength);
        }

        localDatabase.flush();
        localDatabase.close();
        externalDatabase.close();
    }

    /** Get array of all character classes **/
    private String[] getCharacterClassNames() {

        // "All" is listed first, alongside the class names.
        return new String[]{"All", "Wizard", "Sorcerer", "Cleric", "Druid", "Bard", "Ranger", "Paladin", "Magus", "Summoner", "Alchemist", "Oracle", "Witch", "Inquisitor"};

    }


    public static String quote(String aText) {


        String text;

        if (aText == null || aText.length() == 0) {
            text = "";
        } else {

            int length = aText.length();

            // This is only a starting capacity. Escapes add more than four characters on long
            // input, and the builder grows to fit.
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
                    case '\"':
                    case '\\':
                        newText.append("\\");
                        newText.append(c);
                        break;
                    case '/':
                        newText.append("\\");
                        newText.append(c);
                        break;
                    default:
                        // Characters from space upward, including all non-ASCII, are copied
                        // unchanged.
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

        ContentValues insertValues = new ContentValues();

        insertValues.put("name", itemName);
        insertValues.put("full_text", itemFullText);
        // The stored reference is always "User", whatever itemReference is. itemReference is used
        // only to find an existing row.
        insertValues.put("reference", "User");

        Log.v("insert table", TableName);

        // Only the columns that belong to the given table are added. An unlisted table name gets
        // just name, full_text and reference.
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

        long x = -1;

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // The table name is concatenated into the SQL unescaped, so callers must pass one of
            // the known table names. The reference and name values are escaped as SQL literals.
            String rawselect = "SELECT * FROM " + TableName + " WHERE reference = " + DatabaseUtils.sqlEscapeString(itemReference) + " AND name=" + DatabaseUtils.sqlEscapeString(itemName);

            Cursor cursor = database.rawQuery(rawselect, null);

            // A match on the caller's reference and name is overwritten, and its reference becomes
            // "User". Calling again with the same original reference still finds no "User" row, so
            // a repeated call keeps updating that original row rather than adding one.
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

        long x = -1;

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            // -1 means a new character. Any other id updates that row, and the id is returned even
            // if no row matched.
            if (characterId != -1) {

                database.update(TABLECHARS, insertValues, "id=" + characterId, null);

                x = characterId;
            } else {

                // insert returns -1 on failure. The updates below would then write -1 over -1, so
                // staged rows stay unattached, and -1 is returned.
                x = database.insert(TABLECHARS, null, insertValues);

                // Rows added to the child tables before the character existed were saved with
                // character=-1. They are attached to the new id here. This runs only after the
                // insert, because x is the new row id.
                ContentValues newInsert2 = new ContentValues();
                newInsert2.put("character", x + "");
                database.update(TABLECHAREQUIP, newInsert2, "character=-1", null);
                database.update(TABLECHARSKILLS, newInsert2, "character=-1", null);

                database.update(TABLECHARFEATS, newInsert2, "character=-1", null);
                database.update(TABLECHARSPELLS, newInsert2, "character=-1", null);
                database.update(TABLECHARITEMS, newInsert2, "character=-1", null);
                database.update(TABLECHARCLASSES, newInsert2, "character=-1", null);

            }
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returns the character id, or -1 if the insert failed or an exception was caught before
        // the insert.
        return x;
    }


    public void ClearAllItems() {
        // This clears the shared ItemContent list only. The database is not touched.
        ItemContent.clearList();
    }


    public void DeleteCharacter(int characterId) {

        try {
            // The id is bound as a parameter, so each child-table delete matches the same
            // character value as the main row.
            String[] whereArgs = {characterId + ""};
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            database.delete(TABLECHARS, "id=?", whereArgs);
            database.delete(TABLECHAREQUIP, "character=?", whereArgs);
            database.delete(TABLECHARSKILLS, "character=?", whereArgs);
            database.delete(TABLECHARFEATS, "character=?", whereArgs);
            database.delete(TABLECHARSPELLS, "character=?", whereArgs);
            database.delete(TABLECHARITEMS, "character=?", whereArgs);
            database.delete(TABLECHARCLASSES, "character=?", whereArgs);


            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the connection above is closed and opens its own, so the equipment
        // delete also happens when the block above threw.
        DeleteEquipmentFromCharacter(characterId);

    }

    public void DeleteClassesFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARCLASSES, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteEquipmentFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHAREQUIP, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteFeatsFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARFEATS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteItemsFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARITEMS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeletePowersFromCharacter(int characterId) {

        try {
            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARPOWERS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteSkillsFromCharacter(int characterId) {

        try {

            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARSKILLS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void DeleteSpellsFromCharacter(int characterId) {

        try {

            database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            database.delete(TABLECHARSPELLS, "character=?", new String[]{characterId + ""});

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void GenerateEncounter(String mincr, String environment) {

        Map<String, String> line = new HashMap<>();

        ItemContent.clearList();

        // "All" means no environment filter.
        if (environment.equals("All")) {
            environment = "";
        }

        String x = "";
        // With mincr "All", ch keeps this value. It then acts only as the CR budget in the loop,
        // and the query has no CR bounds.
        int ch = 1000;

        //Count up the CR while adding monsters
        float currentCR = 0;

        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        if (!environment.equals("")) {
            String envWhere = " AND environment LIKE ";
            // The % wildcards are inside the escaped literal, so the environment matches anywhere
            // in the column text.
            String percents = DatabaseUtils.sqlEscapeString("%" + environment + "%");
            x = envWhere + percents;
        }

        String selectQuery;
        if (mincr.equals("All")) {
            // "WHERE 1" is always true, so the optional " AND environment LIKE ..." can be
            // appended without a separate branch.
            selectQuery = "SELECT * FROM " + TABLEMONSTERS + " WHERE 1" + x + " ORDER BY RANDOM()";

        } else {
            String chWhere = "SELECT * FROM " + TABLEMONSTERS + " WHERE ch < ";
            // A non-numeric mincr other than "All" throws NumberFormatException here, after the
            // database is already open.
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

                // The CR is read as a float, so fractional CR values count toward the budget.
                cr = cursor.getFloat(chIndex);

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

                        // Null and "None" values are left out of the attribute map, so the map
                        // holds only columns with real data.
                        if (valueString != null && !valueString.equals("None")) {
                            line.put(cursor.getColumnName(i), valueString);
                        }

                    }

                }

                //Only add the monster while the total CR stays below the limit
                if (currentCR + cr < ch) {

                    // A CR 0 monster would otherwise cost nothing and could be added without
                    // limit. With a budget of 1, the totals run 0.3, 0.6, 0.9, 1.2, so four CR 0
                    // monsters fit before 1.2 fails the check.
                    if (cr == 0) {
                        //add 0.3 to the CR of the party for a CR 0 monster
                        double doubleCR = currentCR;
                        doubleCR += 0.30;
                        currentCR = (float) doubleCR;

                    }
                    //add the CR of the current monster to the current party
                    currentCR += cr;

                    ItemContent.addItem(new ItemContent.Item("" + ID, monsterName, monsterText, line, "Monster"));

                }

            } while (cursor.moveToNext());

            // The cursor is closed only when the query returned rows.
            cursor.close();
        }
        database.close();

    }

    /**
     * Fills the shared item list with up to three equipment rows and any number of magic items
     * whose summed cost stays below target_gp.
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


        selectQuery = "SELECT * FROM " + TABLEITEMS + " ORDER BY RANDOM()";

        // Both cursors are opened before either is read. Equipment is chosen first and its cost
        // counts against the same budget as the items.
        Cursor itemCursor = database.rawQuery(selectQuery, null);

        // Service rows and rows priced '-' are excluded, so each remaining row is expected to
        // carry a price.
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

                itemCost1 = cursor.getString(cursor.getColumnIndex("cost"));

                idIndex = cursor.getColumnIndex("id");

                //remove all non-numeric characters (like currency name or comma's)
                itemCost2 = itemCost1.replaceAll("[\\D]", "");

                //if it is a non-numeric item, make it an expensive item
                if (itemCost2.equals("")) {
                    // A cost with no digits is treated as 1000000, so the item is effectively
                    // never picked unless target_gp is larger.
                    itemCost2 = "1000000";
                }

                //up the cost with this item
                cost += Integer.parseInt(itemCost2);

                //Do we stay within the gold limit?
                if (cost < target_gp) {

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
                nameIndex = itemCursor.getColumnIndex("name");

                textIndex = itemCursor.getColumnIndex("full_text");

                itemCost1 = itemCursor.getString(itemCursor.getColumnIndex("price"));

                String itemCategory = itemCursor.getString(itemCursor.getColumnIndex("category"));

                idIndex = itemCursor.getColumnIndex("id");

                //items without a price get a default one
                if (itemCost1 == null) itemCost1 = "1000";

                if (itemCategory.equals("Wondrous item")) itemCost1 = "5000";
                else if (itemCategory.equals("Ring")) itemCost1 = "1200";
                else if (itemCategory.equals("Rod")) itemCost1 = "5000";
                else if (itemCategory.equals("Weapon")) itemCost1 = "2000";
                else if (itemCategory.equals("Staff")) itemCost1 = "8000";
                else if (itemCategory.equals("Potion")) itemCost1 = "300";

                // Prices given as a bonus get three zeros added to their digits: "+2 bonus" gives
                // "2", then "2000".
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

                    // The count rises only for accepted items, so rejected scrolls do not use up
                    // the limit.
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
}

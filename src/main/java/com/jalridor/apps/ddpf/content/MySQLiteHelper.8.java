package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A helper for using a SQLite database. Allows for querying and stuff like that.
 */
@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper
{
    @SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
    private SQLiteDatabase database;
    private String databaseFilePath = databaseDirectory + "dnd35.sandg";

    public Object[] LoadItemsCharacter(String filter, boolean exactOnly)
    {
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
        // itemsEnabled is returned as it is allocated, so every entry is false.
        boolean[] itemsEnabled = new boolean[cursor.getCount()];
        int index = 0;
        // On an empty result the arrays have length zero. The cursor is closed only inside this
        // branch.
        if(cursor.moveToFirst())
        {
            do
            {
                int itemName = cursor.getColumnIndex("name");
                int itemType = cursor.getColumnIndex("category");
                int itemId = cursor.getColumnIndex("id");

                String displayName = cursor.getString(itemName) + ", " + cursor.getString(itemType);
                items[index] = displayName;
                itemIds[index] =  cursor.getInt(itemId);

                index++;
            } while(cursor.moveToNext());

            cursor.close();
        }

        Object[] results = new Object[]{items, itemIds, itemsEnabled};

        database.close();

        return results;
    }

    public String loadJSONdata(String importString, boolean overWrite) throws Exception
    {
        database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        ImportHelper importHelper = new ImportHelper(this);

        JSONArray tables;



        // Import formats are told apart by prefix: XML, PCGEN text, a JSON array of tables, and
        // last a JSON character object.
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
                tables = new JSONArray(importString);
            }
            catch (JSONException e)
            {
                // On fail, try a character sheet.
                try
                {
                    // A string that is not a JSON array is tried as a single character sheet. If
                    // that also fails, both stack traces are printed and an error message is
                    // returned instead of throwing.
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
            // Tables in the import array are matched to table names by position, so the array
            // order must follow the order loadTableNames returns. An array longer than that list
            // runs past the end of tableNames.
            String[] tableNames = loadTableNames();
            for(int t = 0; t < tables.length(); t++)
            {
                JSONArray items = tables.getJSONArray(t);
                // Each table is imported in its own transaction. If any entry fails,
                // endTransaction without setTransactionSuccessful rolls back that table only, and
                // tables already committed stay.
                database.beginTransaction();
                try
                {
                    // for each entry in the current table
                    for (int i = 0; i < items.length(); i++)
                    {
                        // One statement is built and compiled per table, from the shape of its
                        // first entry, and reused for every later entry of that table.
                        if(i == 0) //initialize statement
                            statement = "INSERT or REPLACE into " + tableNames[t] + "(";

                        // Populate list of values to insert
                        ArrayList<String> values = new ArrayList<>();
                        JSONObject object = items.getJSONObject(i);
                        Iterator<String> iterator = object.keys();


                        int valid = 0;
                        boolean first = true;
                        String reference = "";
                        if(object.has("reference"))
                            reference = object.getString("reference");

                        // get the names of the columns in the table and the associated values
                        while (iterator.hasNext())
                        {
                            String key = iterator.next();
                            // Column names come only from the first entry of a table (i == 0);
                            // later entries must list the same keys in the same order, or their
                            // values bind to the wrong columns. The last key closes the list with
                            // ") VALUES (".
                            if(iterator.hasNext() && i == 0 && (!key.equals("id") || reference.equals("Usergen") || overWrite))
                                statement += "`" + key.replace("`", "``") + "`,";
                            else if(i == 0 && (!key.equals("id") || reference.equals("Usergen") || overWrite))
                                statement += "`" + key.replace("`", "``") + "`) VALUES (";
                            else if(i == 0 && !first)
                                statement = statement.substring(0, statement.length()-1) + ") VALUES (";

                            // An "id" value is kept only for entries whose reference is "Usergen"
                            // or when overWrite is set. Otherwise the id is left out, so the table
                            // assigns one and REPLACE does not hit an existing row by id.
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

                        // bindAllArgsAsStrings exists only from API level 11, so older devices
                        // stop here, inside the first table's transaction.
                        if (Build.VERSION.SDK_INT < 11)
                        {
                            throw new Exception("You need minimum Android 3.0 to import custom data or transactions.");
                        }
                        insert.bindAllArgsAsStrings(bindValues);

                        // fails the import when an entry has no name
                        object.getString("name");

                        insert.execute();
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
            return "Import failed. " + e.getMessage();
        }


        database.close();
        return "Imported " + total + " entries.";
    }

    // Percent-encodes apostrophes, hashes and percent signs.
    private String encodeSpecialChars(String input)
    {
        if(input == null)
            return "";

        // The 100 extra characters leave room for escapes, since each escape adds two characters.
        StringBuilder result = new StringBuilder(input.length() + 100);

        char[] chars = input.toCharArray();
        char c;

        for (int i = 0; i< chars.length; i++)
        {
            // Each character is mapped on its own. For example "50% 'a'" becomes "50%25 %27a%27".
            c = input.charAt(i);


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

    public File saveJSONtoFile(String absoluteFilePath, JSONObject toWrite)
    {
        try{
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DnD5/");
            if(!dir.exists())
                dir.mkdirs();
            // The argument is used as a file name under DnD5 on external storage, with ".char"
            // appended, not as an absolute path. Any existing file is overwritten.
            File charFile = new File(dir, absoluteFilePath + ".char");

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
            // Any failure is only printed, and the caller receives null.
            e.printStackTrace();
        }

        return null;
    }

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


        // These are looked up once, so each row is copied without its name and id. Every other
        // column goes into values, keyed by column name.
        int nameColumn = cursor.getColumnIndex("name");
        int idColumn = cursor.getColumnIndex("id");

        if(cursor.moveToFirst())
        {
            do
            {
                // The same map is cleared and refilled for each row, so every Item added receives
                // the same map object.
                values.clear();
                for(int i = 0; i < cursor.getColumnCount(); i++)
                {
                    if(i == nameColumn)
                    {
                        name = cursor.getString(i);
                        // An empty name is shown as "NO NAME". A null name would throw here.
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

                        // Null, empty and the literal "None" are all stored as an empty string.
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
     * This helper opens an existing database file at databaseFilePath directly, so it does not
     * create or upgrade a schema here.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}

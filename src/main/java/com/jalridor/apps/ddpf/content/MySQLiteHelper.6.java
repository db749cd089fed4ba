package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jalridor.apps.ddpf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
		
	@SuppressLint("SdCardPath")
	private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
	
	private String databaseFilePath = databaseDirectory+"dnd35.sandg";
    private SQLiteDatabase database;
    private final Context context;
    private ContentValues playerValues = new ContentValues();
    private ContentValues spellValues = new ContentValues();
    private ContentValues monsterValues = new ContentValues();
    private ContentValues armourValues = new ContentValues();
    private ContentValues classValues = new ContentValues();
    private ContentValues classValues2 = new ContentValues();
    private ContentValues equipmentValues = new ContentValues();
	
	public String[] loadFeatTypes() {
		
    	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		//get type from feat
		String selectQuery = "SELECT DISTINCT type FROM feat"
		+" ORDER BY type ASC";
		
		Cursor cursor = database.rawQuery(selectQuery, null);

		// The array has one slot more than the row count, so "All" sits at index 0. With no rows,
		// the result is just {"All"}.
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
    	
    	// The character table is created before opening the file, so it exists before any insert.
    	// The flag passed to it is kept as it stands.
    	createCharacterTable(true);
    	 
    	 
    	 database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	 // Allocate a JSON Object for data
 	 JSONObject json = new JSONObject(jsonText);

 	 
 	 //create Contentvalues character
     ContentValues initialValues = new ContentValues();   
 	 
	 //loop json and initialiaze content values		
	 
	    String[] list2 = new String[]{"player_equip", "player_skills", "player_feats", "player_spells", "player_items", "player_classes"};
	    List<String> list4 = Arrays.asList(list2);
	    // Top-level keys that are not child table names become columns of the parent row. Each key
	    // is quoted as an identifier, because keys from the JSON decide the column names.
	    Iterator<?> tripleIt = json.keys();	
	    while( tripleIt.hasNext() ){
			 //loop single tables
			String key = (String) tripleIt.next();
			int index4 = list4.indexOf(key);
			if (index4==-1) {
				// Without overwrite, the incoming "id" is dropped, so the parent row gets a fresh
				// row id. With overwrite, the id is kept.
				if ( !(key.equals("id")) || overwrite ) {	
					//single tables, single entities, load in one go
					try { initialValues.put(quoteIdentifier(key), json.getString(key)); } catch (org.json.JSONException je) {}
				}
			}
	    }

	    long idFather;

	    if (overwrite) {
	    	// With CONFLICT_REPLACE, a row with the same id is deleted and written again. In both
	    	// branches idFather is the new row id, or -1 if the insert fails.
	    	idFather=database.insertWithOnConflict("player_characters", "id", initialValues, SQLiteDatabase.CONFLICT_REPLACE);
	    } else {
	    	idFather=database.insert("player_characters", null, initialValues);
	    }
			
	    String sql = ""; 
	    SQLiteStatement insertStmt = null;
		try {
			int conta=0;
			// Child tables are handled in the fixed order of list2. Keys in the JSON that are
			// missing from list2 are not imported as child rows.
			for (String key : list2) {
				if (json.has(key) ) {
					JSONArray arr = json.getJSONArray(key);
		
					//now child
					database.beginTransaction();
					try {				
						for (int i=0; i < arr.length(); i++)
						{
							// The column list and the statement are built from the first row only.
							// Every later row must carry the same keys in the same order, or its
							// values bind to the wrong columns.
							if (i==0) {
								sql = "INSERT or REPLACE into " + key + "(";
							}
							
							ArrayList<String> myList = new ArrayList<String>(); 
							String item2 = "";
							JSONObject obj = arr.getJSONObject(i);
							
							Iterator<?> tripleIt2 = obj.keys();	
							
							// hasNext is asked before an "id" key is skipped. If "id" is the last
							// key, the closing ") VALUES (" is never written. The loop relies on
							// "id" not coming last.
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
									}								
								}
								// The "character" column always receives idFather, never the value
								// from the JSON. This ties every child row to the parent row
								// inserted above.
								if (key2.equals("character")) {
									item2= "" + obj.get(key2);
									// link the child row to the newly inserted character
									myList.add(String.valueOf(idFather));
								} else if (key2.equals("id")) {
									// An "id" key adds neither a column nor a value and does not
									// count toward conta. Child rows therefore always get new ids
									// from the table.
									continue;
								} else {
									item2=  obj.get(key2) + "";
									myList.add(item2);
								}
								// conta counts the non-id keys of the row. On the first row this
								// is the number of "?" placeholders. Example: keys name,
								// character, id give "(name,character) VALUES (?,?)".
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
								// The statement is compiled once per table and reused for every
								// row.
								insertStmt = database.compileStatement(sql);
							}
							String[] myArgs = myList.toArray(new String[myList.size()]);
							
							// bindAllArgsAsStrings needs API 11. On older versions the import
							// stops with an exception, and the current table's transaction rolls
							// back.
							if (android.os.Build.VERSION.SDK_INT>=11) {
								insertStmt.bindAllArgsAsStrings(myArgs);
							} else {
								throw new Exception("You need minimum Android 3.0 to use this feature."); 
							}
							// every row must carry a name
							obj.getString("name");
							insertStmt.execute();
							
							// conta is reset after each row and after each table. A stale count
							// would add extra placeholders to the next table's statement.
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
			je.printStackTrace();
		}
	
		database.close();
		
    		
}
    
    public String loadJSONdata(String jsonText ) throws Exception {
    	return loadJSONdata(jsonText, false);
    }

    /**
     * Embedded double quotes are doubled, so a name cannot end the identifier early. Example: a"b
     * becomes "a""b".
     */
    private static String quoteIdentifier(String name) {
    	return "\"" + name.replace("\"", "\"\"") + "\"";
    }

	public String[] loadLevelNames() {
		// The Italian list is shorter than the other one. Callers must not rely on a fixed
		// position beyond the shared entries.
		if (context.getString(R.string.lang).equals("it")) {
			return new String[]{"All","Mago","Stregone","Chierico","Druido","Bardo","Ranger","Paladino","Warlock"};
		} else {
			return new String[]{"All","Wizard","Sorcerer","Cleric","Druid","Bard","Ranger","Paladin","Magus","Summoner","Alchemist","Oracle","Witch","Inquisitor"};
		}
	}

    public String[] loadLevels() {
        return new String[]{"All","0","1","2","3","4","5","6","7","8","9"};
    }
    
    public String[] loadLevels2() {
        return new String[]{"0","1","2","3","4","5","6","7","8","9","Custom"};
    }
    
    public String[] loadMonsterAlignments() {
        return new String[]{"All","G","N","E","LG","NG","CG","LN","NN","CN","LE","NE","CE"};
    }
    
    public int loadMonsterByName(String mname) {
    	database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
   	 	// The name is trimmed and escaped as a string literal. The result is -1 when nothing
   	 	// matches. If names repeat, the first row the cursor returns wins.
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


	public String[] loadMonsterNames() {
		
      	database = SQLiteDatabase.openDatabase( databaseFilePath  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  		
  		//get name from monster
  		String selectQuery = "SELECT DISTINCT name FROM monster ORDER BY name ASC";
  		Cursor cursor = database.rawQuery(selectQuery, null);
  
  		// There is no "All" entry here. With no rows, the array has length 0.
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
  				// Columns other than name, full_text and id go into parameters. Null values and
  				// the text "None" are left out.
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

	public String[] loadSchoolsForLevel(String levelstring,String levelnumber) {
    	
    	String[] retList = new String[]{"All","Abjuration","Conjuration","Transmutation","Necromancy","Evocation","Divination","Illusion","Enchantment"};
    	
    	ArrayList<String> myRet= new ArrayList<String>();
    	// The result always starts with "All". Matching schools follow in the order of retList.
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
    
    public String[] loadTableNames() {
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity","location","npcs","rules","story"};
	}
    
    public String[] loadTableNames2() {
		// "equipment" appears twice in this list.
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity","equipment","location","rules","story"};
	}
    
    public String[] loadTableNamesCustom() {
		return new String[]{"item","spell","domain","equipment","feat","race","power","class","skill","monster","deity"};
	}
    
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
    
    public void openDataBase() throws SQLException {
    	String databaseFile = databaseDirectory + "dnd35.sandg";
    	// Any handle held in database is closed before it is replaced, so it is not left open.
    	closeDataBase();
		database = SQLiteDatabase.openDatabase( databaseFile  , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);		
	}  
    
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
  			// The insert result is ignored. Open or insert failures are only logged.
  			database.insert("player_equip", null, armourValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
//save class 
    public void saveClass(int characterid,String name,String classid, String level,String hp) {
    	classValues2.put("character", characterid);
    	classValues2.put("name", name);
    	classValues2.put("classid", classid);
    	classValues2.put("level", level);
    	classValues2.put("hp", hp);

    	try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_classes", null, classValues2);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
   //save feat 
    public void saveFeat(int characterid,String name,String desc,String notes) {
		
		classValues.put("character", characterid);
		classValues.put("name",name);
		classValues.put("desc",desc);
		classValues.put("notes",notes);
		
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_feats", null, classValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}
    
    // save item 
    public void saveItem(int characterid,String name,String itemid, String amount) {

		//save in player_items
    	monsterValues.put("character", characterid);
    	monsterValues.put("name", name);
    	monsterValues.put("itemid",itemid);
    	monsterValues.put("amount", amount);
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_items", null, monsterValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    public File saveJSONtoFile(String name, JSONArray jarray) {
    	try {
       	 	// Files go to a PFRPG folder on external storage, which is created when missing.
       	 	File root = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath()+"/PFRPG/");

       	 	 if (!root.exists()) {  
       	 	    root.mkdirs();
       	 	 }
       	 	
       	 // The file name gets a ".pf" suffix.
       	 File gpxfile = new File(root, name+".pf");
       	 	
       	 if (!gpxfile.exists()) {  
       		gpxfile.createNewFile();
    	 }
       	 	
       	 // FileOutputStream truncates an existing file, so a second save replaces the earlier
       	 // content.
       	 FileOutputStream fout = new FileOutputStream(gpxfile);
       	 	
       	 OutputStreamWriter myOutWriter = new OutputStreamWriter(fout);
       	 myOutWriter.append(jarray.toString());
       	 myOutWriter.close();
       	 fout.close();
       	 return gpxfile;
       } catch (Exception e) {
    	   e.printStackTrace();
       }
    	// null means the write failed. The exception is only logged.
    	return null;
    }
    
    // save power 
    public void savePower(int characterid,String name,String total, String ability,String level) {

    	//save in player_powers
		playerValues.put("character", characterid);
		// Name, ability and level are joined into one column with "-sepa-". Example: "Fireball",
		// "INT", "3" give "Fireball-sepa-INT-sepa-3". Readers must split on the same separator.
		playerValues.put("name",name+"-sepa-"+ability+"-sepa-"+level);
		playerValues.put("spellid",total);
			
		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_powers", null, playerValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    public void saveSkill(int characterid,String name,String total, String ability, String ranks, String ranks2) {
		
		//save in player_skills
    	equipmentValues.put("character", characterid);
    	equipmentValues.put("name", name);
    	equipmentValues.put("total", total);
    	equipmentValues.put("ability",ability);
    	//for the moment just concat ranks in text format
    	equipmentValues.put("ranks",ranks+"-sepa-"+ranks2);

		try {
  			database = SQLiteDatabase.openDatabase( databaseFilePath , null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
  			database.insert("player_skills", null, equipmentValues);
  			database.close();
  		} catch(Exception e ) {
  			e.printStackTrace();
  		}
	}

    public void saveSpell(int characterid,String name,String total, String ability,String level) {
		
    	//save in player_spells
    	spellValues.put("character", characterid);
    	// The same "-sepa-" format is used as for powers, with the spell's total stored in
    	// spellid.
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

}

package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.util.Log;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {
	private SQLiteDatabase database;
	private String databaseFilePath = databaseDirectory+"dnd35.sandg";
	
	//CRUD operations (create "add", read "get", update, delete) STYLE
	public void deleteLocationId(String stringId){
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"location"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	public void deleteRuleId(String stringId){
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"rules"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	public void deleteStoryId(String stringId){
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String sql = "DELETE FROM "+"story"+" WHERE id="+DatabaseUtils.sqlEscapeString(stringId);
		database.execSQL(sql);
		
		database.close();
	}
	
	/**
	 * When openDb is false, the caller must already have assigned an open database to the field,
	 * and the caller remains responsible for closing it.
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
			int n = cursor.getColumnCount();

			//Loop through all columns for the row
			for(int i =0; i<n; i++){
				// SQL NULL is exported as an empty string, so a null and an empty value cannot be
				// told apart after export.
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
		
		// The array for each helper table is stored under that table's name. Rows are selected by
		// the character id.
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

		// The database stays open after export; callers can reach it through getDatabase.
		return export;
	}
	
	/**
	 * This returns one array per name in loadCustomExportTableNames, in the same order, holding
	 * only the rows whose reference is 'User'.
	 */
	public JSONArray exportCustomEntries(){
		String[] tables = loadCustomExportTableNames();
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

	
	public JSONArray exportEntry(String id, String reference){
		String[] tables = loadTableNames();
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		String type = reference.toLowerCase();
		// Two reference values do not match their table names, so they are mapped explicitly;
		// every other reference is simply lower-cased.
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
	 * The result keeps the same per-table layout as exportCustomEntries, but only the "location"
	 * slot is filled.
	 */
	public JSONArray exportLocations(){
		String[] tables = loadCustomExportTableNames();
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
		// This throws if no method has assigned the field yet, since the field starts as null.
		if(!database.isOpen()){
			database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);				
		}
		return this.database;
	}


	//Get description
	public String getFeatDescription(String mText){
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
		// Inline <style> blocks are removed; (?s) lets the match span line breaks. If no feat
		// matches, the empty result is returned.
		String striped = result.replaceAll("(?s)<style>(.+?)</style>", "");
		database.close();
		return striped;
	}
	
	/**
	 * This returns null when no spell matches. The name, full_text and id columns are taken out as
	 * fields, and every other non-null column that is not "None" goes into the details map.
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
	
	public String[] loadClassAlignments(){
		String[] result = new String[]{"Any","lawful good","neutral good", "chaotic good","lawful neutral","neutral neutral","chaotic neutral","lawful evil","neutral evil","chaotic evil","unaligned"};

		return result;
	}
	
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
	
	public int loadClassHitDie(String id){
		String DISPLAY_NAME = "hit_die";
		// A value of 1 is returned when the class is missing or its hit_die does not parse. For
		// example, "d8" becomes 8.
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
		// The array is ordered {id, hitDie}; when no class matches, the result is {0, 1}.
		int[] returnValues = {id,result};
		return returnValues;
	}
	
	public String[] loadClassNames(){
		String DISPLAY_NAME = "name";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		// The "<>" condition leaves out rows whose type is NULL as well as backgrounds.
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
		// Slot 0 is always "All" and the rows start at index 1. For example, 3 distinct types give
		// an array of length 4.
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
	
	public String[] loadCustomExportTableNames(){
		String[] tableNames = new String[]{ "item", "spell","domain", "equipment", "feat", "race", "power", "class", "skill", "monster", "rules", "story"};

		return tableNames;
	}
	
	public void loadDeityJSONdata(String customData,boolean id) throws Exception{
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		JSONArray mJSONArray;
		try {
			mJSONArray = new JSONArray(customData);
			
		} catch (JSONException e1) {
			// Input that does not parse as a JSON array is ignored silently, and the database
			// opened above is left open.
			return;
		}
		
		try {
			database.beginTransaction();
			String sql = "";
			SQLiteStatement insert = null;
			for (int index = 0; index < mJSONArray.length(); index++) {

				//The statement is built and compiled from the first entry
				if (index == 0) {
					sql = "INSERT or REPLACE into " + "deity" + "(";
				}
				
				//What to run and store for binding
				ArrayList<String> args = new ArrayList<String>();
				JSONObject object = mJSONArray.getJSONObject(index);
				Iterator<?> keys = object.keys();
				String reference = "";
				if(object.has("reference")){
					reference = object.getString("reference");
				}
				
				int keyCount = 0;
				while( keys.hasNext() ){
					String key = (String)keys.next();
					// Column names are added only while building the statement from the first
					// object, so every later object must list the same keys in the same order; its
					// values are bound by position into that first column list.
					if( keys.hasNext() && (index == 0 && (!key.equals("id") || reference.equals("Usergen") || id)) ){
						sql += quoteIdentifier(key) + ",";
					}else if(index == 0 && (!key.equals("id") || reference.equals("Usergen") || id)){//The exception here, needed to remove last comma
						sql += quoteIdentifier(key) + ") VALUES (";
					}

					//The id is only kept for user-generated entries or when ids are kept
					if(!key.equals("id") || reference.equals("Usergen") || id){
						if(key.equals("id")){
							args.add(""+object.get(key));
						}else{
							args.add(""+object.get(key));
						}
						keyCount++;
					}
				}
				
				// One placeholder is emitted per bound value of the first object. For example,
				// three kept keys give "?,?,?)".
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

				// bindAllArgsAsStrings exists only from API 11. On older devices the import stops
				// here, and the open transaction is never marked successful.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					insert.bindAllArgsAsStrings(arg);
				} else {
					throw new  Exception("You need minimum Android 3.0 to import custom data or transations.");
				}

				// getString throws JSONException when an object has no "name", which abandons the
				// whole import.
				String name = object.getString("name");
				
				//Execute
				insert.execute();
			}

			// Rows become permanent only when every object has been inserted. A JSONException
			// skips setTransactionSuccessful and endTransaction and falls through to close.
			database.setTransactionSuccessful();
			database.endTransaction();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		database.close();

	}
	
	/**
	 * This wraps a JSON key in double quotes and doubles any embedded quote, so the key is read as
	 * a column name. For example, a"b becomes "a""b".
	 */
	private static String quoteIdentifier(String name){
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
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
	
	public String[] loadEnvironments(){
		String[] result = new String[]{"All","Desert","Mountains","Plains","Forest","Hills","Marshes","Underground","Warm","Temperate","Cold"};
		// Index 10 is overwritten after the array is built, so the list ends with "Aquatic" in
		// place of "Cold".
		result[10] = "Aquatic";
		return result;
	}
	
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

	public String[] loadEquipmentSubcategories(){
		String DISPLAY_NAME = "subcategory";
		String[] result;

		//Open the database
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		// NULL subcategories are excluded here, unlike the other equipment lists, so "All" is the
		// only slot that is never a database value.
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
	
}

package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.HashMap;
import java.util.Map;

/**
 *	Reads data from the SQLite database file into the item content.
 *
 */
@SuppressLint("DefaultLocale") 
public class MySQLiteHelper extends SQLiteOpenHelper {
	/**
	 * The databases directory is a fixed absolute path under the package's data folder, so every
	 * loader reads the same file.
	 */
	@SuppressLint("SdCardPath")
	private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
	private SQLiteDatabase myDataBase; 
	private String databaseFilePath = databaseDirectory + "dnd35.sandg";

	// Loads feats to the itemcontent.
	public void LoadFeatsAdvanced(String featName, String featType) {
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		// Each loader opens its own connection and closes it at the end, so myDataBase only refers
		// to an open database while a single call is running.
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		// Both terms are wrapped in % wildcards and quoted with sqlEscapeString. An empty featType
		// becomes '%%', which matches every non-null type.
		query = "SELECT * FROM feat WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + featName.trim() + "%") + " AND type LIKE " + DatabaseUtils.sqlEscapeString("%" + featType + "%") + " ORDER BY name ASC";
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		
		if (mCursor.moveToFirst()) {
	    	do {
	    		fields.clear();
	    		// getColumnIndex returns -1 for a column the table lacks. No loop index equals -1,
	    		// so that column then falls through to the other-fields branch or is simply
	    		// absent.
	    		int nameColumnIndex = mCursor.getColumnIndex("name");
	    		int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
	    		int idColumnIndex = mCursor.getColumnIndex("id");
	    		
	    		// Values are taken in column order. A check that depends on full_text only sees
	    		// the current row's text if the full_text column comes before the column being
	    		// checked.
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
						// The literal "None" is treated the same as NULL, and neither is stored in
						// fields.
						if (field != null && !field.equals("None")) {
							// For user-made feats, the reference is cut from the text after the
							// last "Reference:" in full_text. "Reference: " is 11 characters, so
							// "... Reference: Book 12" yields "Book 12". This needs full_text to
							// be read earlier in the same row, so the full_text column must
							// precede reference in the table.
							if (mCursor.getColumnName(i).equals("reference") && (field.equals("User") || field.equals("Usergen")) && full_text.lastIndexOf("Reference:") > -1) {
								// User-made feats keep their reference at the end of the full text.
								fields.put(mCursor.getColumnName(i), full_text.substring(full_text.lastIndexOf("Reference:")+"Reference: ".length(), full_text.length()));
								// The raw marker, "User" or "Usergen", is kept under
								// extra_reference so callers can still tell the entry is
								// user-made.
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
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		// An empty category or subcategory becomes '%%', which matches any non-null value in that
		// column.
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
		LoadItemsByIdClear(itemId, itemTable, itemType, false);
	}
	
	// Loads items by id.
	public void LoadItemsByIdClear(String itemId, String itemTable, String itemType, boolean clearList) {
		// The flag has the opposite sense to its name. Passing false clears the list first, while
		// passing true appends the results to whatever is already loaded.
		if(!clearList) {
			ItemContent.clearList();
		}
		
		// Returns before anything is opened if checkDatabase reports a problem. In that case the
		// list may already have been cleared.
		if(checkDatabase() == false) return;
		
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				// The comma-separated ids are trimmed and bound as parameters, one "?" each. For
				// example, "3, 7" gives the arguments {"3","7"} and the clause "IN (?,?)". An
				// empty string still yields one empty argument.
				String[] idArgs = itemId.split(",");
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < idArgs.length; i++) {
					idArgs[i] = idArgs[i].trim();
					if (i > 0) {
						placeholders.append(",");
					}
					placeholders.append("?");
				}
				
				// The table name cannot be bound as a parameter, so it is wrapped in double
				// quotes, and any embedded double quote is doubled.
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
		// Delegates with the second argument set to false.
		return LoadItemsCharacter(itemName, false); 
	}
	

	
	// Loads locations.
	public void LoadLocations() {
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				// Results are capped at 2000 rows, ordered by name.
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
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();

		String sortTerm = "ORDER BY name ASC";


		// monsterSortChallenge is unboxed here, so it must not be null.
		if(monsterSortChallenge) {
			sortTerm = "ORDER BY ch ASC";
		} else {
			sortTerm = "ORDER BY name ASC";
		}
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);


			String environmentFilter = "";
			String challengeFilter = "";
			String alignmentFilter = "";


			// Environment, alignment and challenge filters are added only when non-empty. The name
			// and type filters are always applied, and an empty value there matches any non-null
			// column.
			if(!monsterEnvironment.equals("")) {
				environmentFilter = " AND environment LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterEnvironment.trim() + "%");
			}

			if(!monsterAlignment.equals("")) {
				alignmentFilter = " AND alignment LIKE " + DatabaseUtils.sqlEscapeString("%" + monsterAlignment.trim() + "%");
			}

			if(!monsterChallenge.equals("")) {
				// Challenge is matched exactly, not with LIKE, so the value must equal the stored
				// ch text.
				challengeFilter = " AND ch =" + DatabaseUtils.sqlEscapeString(monsterChallenge);
			}

					// The filters are appended before the sort clause, and the LIMIT comes last.
					// This order is required by SQL syntax.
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
				
				// Only the first matching row in name order is used. The method returns null when
				// nothing matches.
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
		String query;
		String[] name;
		boolean[] memorized;
		int[] id;

		String[] classes;
		
		// "All" means no restriction for class or level. The level pattern is '%<class> <level>%'.
		// For example, "Psion" and "3" give '%Psion 3%', and two "All" values give '% %'.
		if (powerClass.equals("All")) {
			powerClass = "";
		}
		if (powerLevel.equals("All")) {
			powerLevel = "";
		}
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		query = "SELECT name,id FROM power WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + powerName.trim() + "%")+ " AND level LIKE  " + DatabaseUtils.sqlEscapeString("%" + powerClass + " " + powerLevel + "%") + " ORDER BY name ASC LIMIT 2000";
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		// The arrays are sized from the row count before iterating, so index stays within bounds.
		// memorized is returned with every entry left false.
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
				// Each entry records the requested level rather than the stored one. When no level
				// was chosen, "-2" is stored instead.
				classes[index] = powerLevel;
				if(powerLevel.equals("")) {
					classes[index] = "-2";
				}
				id[index] = mCursor.getInt(idColumnIndex);
				index++;
	    		
			} while (mCursor.moveToNext());
	    	
	    	mCursor.close();
		}
		// Callers depend on this element order: names, ids, memorized flags, classes.
		Object[] returnObject = {name, id, memorized, classes};
		
		myDataBase.close();
		return returnObject;
	}
	
	// Loads races by name.
	public void LoadRaceByName(String raceName) {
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
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				// Rules are ordered by id, not by name.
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
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		
		
		// spellLevelNumber and spellLevel are separate conditions. The level name is also tried in
		// its English form through TranslateLevelNamesToEnglish, so either spelling in the data
		// matches.
		query = "SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
				" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
				" AND level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevelNumber + "%") + " AND (level LIKE " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") ORDER BY name ASC" + " LIMIT 2000";

		// In loop mode the query is replaced completely. spellLevelNumber and the name ordering
		// are not used, and the 2000-row limit does not apply.
		if(spellLoopLevels) {
			// One select per spell level 0 to 9, so the results come ordered by level.
			query =
					"SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
					" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
					" AND (level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") AND level LIKE '% 0%' ";

			// Blocks are added for levels 1 to 9 after the level-0 block, each requiring a space
			// followed by the digit. UNION ALL keeps duplicates, so a spell whose level text
			// contains several numbers appears once per matching block.
			for(int i = 1; i < 10; i ++) {
				query = query +
				" UNION ALL SELECT * FROM spell WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%" + spellName.trim() + "%")+
				" AND school LIKE " + DatabaseUtils.sqlEscapeString("%" + spellSchool + "%") +
				" AND (level LIKE  " + DatabaseUtils.sqlEscapeString("%" + spellLevel + "%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%" + TranslateLevelNamesToEnglish(spellLevel) + "%") + ") AND level LIKE '% " + i + "%' ";
			}

		}
		
		// Run the query.
		Cursor mCursor = myDataBase.rawQuery(query, null);
		
		if (mCursor.moveToFirst()) {
	    	do {
					fields.clear();
					int nameColumnIndex = mCursor.getColumnIndex("name");
					int fullTextColumnIndex = mCursor.getColumnIndex("full_text");
					int idColumnIndex = mCursor.getColumnIndex("id");
					
					// full_text is read before the column loop, so the reference check below sees
					// the current row's text whatever the column order.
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
								// For user-made spells, reference is normalised to "User", and the
								// original marker is kept under extra_reference. Unlike feats,
								// nothing is cut from the text.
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
		ItemContent.clearList();
		String query;
		String name = null;
		String full_text = null;
		int id = 0;
		Map<String,String> fields = new HashMap<String, String>();
		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				
				// A spell matches if either school or subschool contains the term.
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
	




}

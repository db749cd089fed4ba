package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper
{	
	private SQLiteDatabase myDataBase;
	private static final AtomicInteger idCounter = new AtomicInteger(1);
	private String databaseFilePath = databaseDirectory + "dnd35.sandg";

	public Object [] LoadSpellsCharacter(String inputtext, String level, String id)
	{
		// "All" in either the shown language or its English form drops the level filter, so the
		// LIKE patterns below reduce to "% <id>%".
		if (level.equals("All") || TranslateLevelNamesToEnglish(level).equals("All"))
		{
			level="";
		}
		// An empty id matches any class number in the level column; such rows are reported with id
		// "-2" instead of a real id.
		if (id.equals("All"))
		{
			id="";
		}
		
		String sql = "";
		
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			// The level column is matched twice, once with the level name as given and once with
			// its English translation, so that rows stored under either spelling are found. The
			// result is capped at 2000 rows.
			sql = "SELECT name,id FROM spell" +
				" WHERE name LIKE " + DatabaseUtils.sqlEscapeString("%"+inputtext.trim()+"%") + " AND " +
				"(level LIKE  " + DatabaseUtils.sqlEscapeString("%"+ level + " " + id +"%") + " OR level LIKE " + DatabaseUtils.sqlEscapeString("%"+TranslateLevelNamesToEnglish(level)+" "+id+"%") + ")" +
				" ORDER BY name ASC LIMIT 2000";
    	Cursor cc = myDataBase.rawQuery(sql, null);
		// All four arrays are sized from the cursor count so their indices line up one to one. The
		// checked flags are left false here for the caller to set.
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
       		    // Every row gets the same id that was requested, not one read from the row; "-2"
       		    // marks rows found with no id filter.
       		    certids[nr] = id;
       		    if(id.equals(""))
       		    {
       		    	certids[nr]="-2";
       		    }
       		    fullids[nr] = cc.getInt(idx);
       		    nr++;
           } while (cc.moveToNext());
       		// The cursor is closed only when it returned at least one row; an empty result leaves
       		// it open.
       		cc.close();
    	}
    	// The result is positional: 0 holds the names, 1 the row ids, 2 the checked flags and 3
    	// the requested ids. Callers cast by index, so the order must stay fixed.
    	Object returnlist[] = new Object[4];
    	returnlist[0] = certnames;
    	returnlist[1] = fullids;
    	returnlist[2] = checked;
    	returnlist[3] = certids;
		myDataBase.close();
		return returnlist;
 
	}
	
	/**
	 * This is the exact-name form of LoadSpellsCharacter. It matches only the level name as given,
	 * not its English translation, and returns at most one row in the same four-slot layout.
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
		// The name must be equal here rather than LIKE, so a spell whose name merely contains the
		// input is not returned.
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

	public void LoadStories()
	{
		// The shared ItemContent list is emptied first, so the stories replace whatever the list
		// held before.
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
        	   // The same map instance is cleared and refilled for every row and handed to each
        	   // Item. Whether items keep their own values depends on ItemContent copying the map.
        	   formattedContent.clear();
		  		colnameindex = cc.getColumnIndex("name");
		  		colfulltextindex = cc.getColumnIndex("full_text");
		  		colidindex = cc.getColumnIndex("id");
    		 	charnumcols = cc.getColumnCount();

    		 	for(int x =0; x < charnumcols;x++)
    		 	{
   		 			// The name, full_text and id columns go into the Item's own fields. Every
   		 			// other column becomes a label/value pair unless it is null or the text
   		 			// "None".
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
    		 	// Name and text persist from the previous row when a column is missing, because
    		 	// the variables are declared outside the loop.
    		 	ItemContent.addItem(new ItemContent.Item("" + storyid, storyname,storytext,formattedContent,"Story"));
           } while (cc.moveToNext());
       		cc.close();
    	}

		myDataBase.close();
	}
	/**
	 * columnnumber is 1-based and must be from 1 to 9; any other value throws
	 * ArrayIndexOutOfBoundsException before the database is opened.
	 */
	public void LoadSummonMonsters(int columnnumber)
	{
		ItemContent.clearList();
    	int charnumcols;
		String[] colids = new String[9];
	    // Each entry is a fixed list of monster row ids for one column. It is put straight into an
	    // IN clause, so it must stay digits and commas only.
	    colids[0] = "97,117,622,120,85,113,202,122,628,634,102,641,115,130";
	    colids[1] = "620,621,98,100,134,142,629,635,124,642,131";
	    colids[2] = "87,90,197,412,83,336,342,348,354,205,410,127,91,198,630,95,168,132,143";
	    colids[3] = "443,525,335,109,488,489,490,491,492,493,494,495,496,497,206,625,624,125,607,643,133,415";
	    colids[4] = "444,88,623,547,402,337,343,349,355,429,180,191,196,200,126,636,550,207,96,136";
	    colids[5] = "89,141,152,201,338,344,350,356,377,156,182,603,631,123,644,128";
	    colids[6] = "101,452,139,375,339,345,351,357,426,181,193,637,165,116,389";
	    colids[7] = "199,140,194,461,340,346,352,358,135,184,632,204,645,195,176";
	    colids[8] = "162,460,539,341,347,353,359,179,203,638,508,167,646,170";
	    String selectionstring = colids[columnnumber-1];
		
		String sql = "";

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		sql = "SELECT *" +
				" FROM monster" +
				" WHERE id IN (" + selectionstring + ")";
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
    		 	ItemContent.addItem(new ItemContent.Item("" + storyid, storyname,storytext,formattedContent,"Monster"));
           } while (cc.moveToNext());
       		cc.close();
    	}

		myDataBase.close();
	}
	
	public void SearchAll(String searchword)
	{
		ItemContent.clearList();
	  	// loadTableNames() must return tables in the same order as realtablenames below, and no
	  	// more than it. Index y is used for both the query and the category label.
	  	String [] tablenames = loadTableNames();
    	int charnumcols;

	    Map<String, String> formattedContent = new HashMap<String, String>();

		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		String[] realtablenames = new String[] {"Item","Spell","Domain","Equipment","Feat","Race","Power","Class","Skill","Monster","Deity","Location","NPC","Rule","Story"};
		String storyname=null,storytext=null;
		int storyid=0;
		Map<String, ArrayList<Integer>> contentlist = new HashMap<String, ArrayList<Integer>>();
		
		ArrayList<Integer> id;
		String sql = null;
		Cursor cc = null;
		int colnameindex = 0;
		int colfulltextindex =0;
		int colidindex =0;
		// The first pass matches on name, up to 1000 rows per table. It records each hit's id per
		// category so that the second pass can skip rows already listed.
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
		 		 	ItemContent.addItem(new ItemContent.Item("" + storyid, storyname,storytext,formattedContent,realtablenames[y]));
		 		 	// The ids are tracked per table, so the same numeric id in two different
		 		 	// tables is still listed twice, once in each category.
		 		 	id.add(storyid);
	           } while (cc.moveToNext());
	       		cc.close();
	    	 }
	    	contentlist.put(realtablenames[y], id);
	    }
    	// The second pass matches on full_text, up to 100 rows per table. Name matches therefore
    	// come first in the list and body-only matches are appended after them.
    	for(int y = 0;y < tablenames.length;y++)
    	{

		  	sql = "SELECT * FROM " + tablenames[y] + " WHERE full_text LIKE " + DatabaseUtils.sqlEscapeString("%"+searchword.trim()+"%") + " ORDER BY name ASC LIMIT 100";

	    	// The category key always exists here because the first pass stored a list for every
	    	// table, even an empty one.
	    	id = contentlist.get(realtablenames[y]);

	    	cc = myDataBase.rawQuery(sql, null);
	    	if (cc.moveToFirst()) 
	    	{
	           do 
	           {
			  		// This pass never clears formattedContent, so each row's fields pile on top of
			  		// the previous row's.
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
	    		 	// The id check stops an entry that matched on both name and text from being
	    		 	// added twice.
	    		 	if(!id.contains(storyid))
	    		 	{
	    		 		ItemContent.addItem(new ItemContent.Item("" + storyid, storyname,storytext,formattedContent,realtablenames[y]));
	    		 		id.add(storyid);
	    		 	}
	           } while (cc.moveToNext());
	       		cc.close();
	    	 }
    	}

		
		myDataBase.close();
	}
	
	/**
	 * A level name is mapped to the class name at the same index; loadLevelNames and
	 * getCharacterClassNames must stay parallel. An unknown name comes back unchanged.
	 */
	public String TranslateLevelNamesToEnglish(String czech)
	{
		String[] levelnames = loadLevelNames();
		String[] classnames = getCharacterClassNames();

		for(int x = 0; x < levelnames.length;x++)
		{
			if(czech.equals(levelnames[x]))
			{
				return classnames[x];
			}
		}
		
		
		return czech;
		
	}
	
	/**
	 * version selects a one-time migration. Case 0 seeds an example location and story and
	 * recreates the character tables. Case 1 only recreates those tables. Any other value just
	 * opens and closes the database.
	 */
	public void UpdateDatabase(int version,Activity activity)
	{
		Log.v("updater", "start"+version);
    	try{
    		myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    	switch(version)
    	{
    	case 0:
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
			// The false flag makes the helper reuse the connection opened above instead of opening
			// and closing its own, so every step runs on one handle.
			addLocation2(""+ title2,type2,"Big","",population2,govtype2,notes2,text2,false);
    		// The destroy/create pair rebuilds the character tables, with false again meaning they
    		// share the already open connection.
    		destroyCharacterTable(false);
    		createCharacterTable(false);
    		String text = "<i>Tip:You can add story sessions from your adventures in this list by clicking the floating plus button. (This is an example)</i><br/><br/><h1>Goblins attack</h1><p>On the road to the village, the party meets a merchant with a cart full of goods. The merchant is being attacked by a group of goblins, and some elven guards try to defend him. Most of the guards are already lying unconscious on the ground. The brave heroes from Waterdeep slay the remaining goblins and stabilize the wounded elves. After the fight the party continues together with the wounded elves in the cart and the merchant to the neirest village. When the party arrives, first thing they look for is a temple to heal the elves. <br/>Will be continues..</p><br/>";
    		String title = "Session 1 (example)";
    		addStory2(title,text,false);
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

		return addLocation2(title, type, subtype, area, population, govtype, notes, fulltext,true);
	}
	/**
	 * opendb=false requires myDataBase to be open already; the caller then stays responsible for
	 * closing it.
	 */
	public String addLocation2(String title, String type,String subtype,String area,
			String population,String govtype,String notes,String fulltext,boolean opendb)
	{
		ContentValues values = new ContentValues();
		values.put("name", title);
		values.put("full_text", fulltext);
		values.put("reference", "User");

    		Log.v("insert table", "location");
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
    			
    			// Only user-made rows are upserted by name. A built-in row with the same name is
    			// left alone and a user copy is inserted next to it.
    			String sql = "SELECT * FROM location WHERE reference = 'User' AND " +
						 			"name=" + DatabaseUtils.sqlEscapeString(title);

    			Cursor cc = myDataBase.rawQuery(sql, null);
    			if (cc.moveToFirst()) 
    		   	{
    				// res is the number of rows updated on this path but the new row id on the
    				// insert path, or -1 if the insert failed. It is returned as a string either
    				// way.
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
			// On an exception res stays 0, so "0" means that nothing was written.
			return res+""; 
	}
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
    		
    		// The table read and written here is named "rules", not "rule".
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
		return addStory2(title,content,true);
	}

	/**
	 * This follows the same upsert rules as addLocation2: user rows keyed by name, with
	 * opendb=false reusing the open connection.
	 */
	public String addStory2(String title, String content,boolean opendb)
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
	@Override
	public synchronized void close() 
	{
		if(myDataBase != null)
		    myDataBase.close();
		super.close();
	}
	public void closeDataBase() throws SQLException 
	{
		if(myDataBase != null)
			myDataBase.close();
	}
	
	/**
	 * The table name is lowercased and spaces become underscores, so "Player Characters" maps to
	 * player_characters. Only user rows can be deleted, and the connection is left open.
	 */
	public void deleteEntry(String title, String tablename)
	{
		 myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		 String sql = "DELETE FROM " + tablename.toLowerCase().replace(" ", "_") + " WHERE reference = 'User' AND " +
	 			"name=" + DatabaseUtils.sqlEscapeString(title);
		 myDataBase.execSQL(sql);
	}
	public void deleteEntryId(String id, String tablename)
	{
		 myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		 // The id is escaped as a string literal. SQLite's type affinity still lets it match an
		 // integer id column.
		 String sql = "DELETE FROM " + tablename.toLowerCase().replace(" ", "_") + " WHERE " + "id"  + "=" + DatabaseUtils.sqlEscapeString(id);
		 myDataBase.execSQL(sql);
	}
	
	/**
	 * Passing true makes each create method open and close its own connection. Passing false
	 * requires myDataBase to be open already. Creating the player tables uses "if not exists", so
	 * it can be repeated.
	 */
	public void createCharacterTable(boolean ys)
	{
		if(ys)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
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

		 if(ys)
		 {
			 myDataBase.close();
		 }
		 // The dependent tables are created after the character table has been closed, each one
		 // reopening the file when ys is true.
		 createWeaponsAndArmorTable(ys);
		 createSkillsTable(ys);
		 createFeatsTable(ys);
		 createSpellsTable(ys);
		 createItemsTable(ys);
		 createClassTable(ys);
	}
	
	public void createWeaponsAndArmorTable(boolean ys)
	{
		if(ys)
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
		 if(ys)
		 {
			 myDataBase.close();
		 }
	}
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
	public void createSkillsTable(boolean ys)
	{
		if(ys)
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
		 if(ys)
		 {
			 myDataBase.close();
		 }
	}
	public void createSpellsTable(boolean ys)
	{
		if(ys)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_spells"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"spellid text);");
		 if(ys)
		 {
			 myDataBase.close();
		 }
	}
	public void createItemsTable(boolean ys)
	{
		if(ys)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_items"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"amount text not null, "
			        +"itemid text);");
		 if(ys)
		 {
			 myDataBase.close();
		 }
	}
	public void createFeatsTable(boolean ys)
	{
		if(ys)
		{
			myDataBase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		 myDataBase.execSQL("create table if not exists player_feats"
			        +"(id integer primary key autoincrement, "
			        +"character integer not null, "
			        +"name text not null, "
			        +"desc text, "
			        +"notes text);");
				 if(ys)
				 {
					 myDataBase.close();
				 }
	}
	public void createClassTable(boolean ys)
	{
		if(ys)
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
		 if(ys)
		 {
			 myDataBase.close();
		 }
	}

	public void createDataBase(Context cont) throws IOException	{
		boolean dbExist = checkDatabase();
		Log.v("database","dbExist = "+dbExist);
		// The database is copied again unless it exists and the stored marker equals 12347.
		// Changing this constant forces every install to recopy from assets, replacing the file on
		// disk.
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
	    	
	        if(readableDatabase.isOpen())
	        	readableDatabase.close();
	        
	    	try 
	    	{
	    		Log.v("database","copying database");
	    		copyDatabaseFromAssets();
	    		// The marker is written only after a successful copy, so a failed copy is retried
	    		// on the next start.
	    		mPrefs.setIntPref(cont,"databaseupdate",12347);
	    		Log.v("database","copy succeeded");
	    	} 
	    	catch (IOException e) 
	    	{
	    		e.printStackTrace();
	        	// A copy failure is raised as an Error, so callers catching only Exception will
	        	// not intercept it.
	        	throw new Error("Error copying database");
	    	}
		}
    	
	}
    
}

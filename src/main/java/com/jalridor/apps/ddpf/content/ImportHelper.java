/*
 * Imports a character into the app's SQLite store through MySQLiteHelper, from either an XML
 * export or a line-based PCGEN text file. For XML, parseCharacter wraps the string in a pull
 * parser and hands it to parseXml. parseXml walks each event once and tracks its position through
 * boolean section flags and the last text seen. It saves skills, items, weapons and armour as each
 * element closes, writes spells and powers straight into tables, and saves feats and classes after
 * the document ends. parsePCGEN instead switches section on "# ..." header lines, reads
 * pipe-separated key:value fields from each line, and ends with one AddOrUpdateCharacter call.
 * Every row written uses -1 as its character id.
 */
package com.jalridor.apps.ddpf.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps a helper and the last database handle it handed out; all parse state lives in method
 * locals, so nothing else carries over between calls.
 */
public class ImportHelper {

	/**
	 * Reassigned from dbHelper.getDatabase() before each raw query or insert; parseXml closes it
	 * after every spell, so a later spell lookup always fetches it again.
	 */
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	
	/**
	 * All persistence goes through this helper, so it must be non-null before either parse method
	 * is called.
	 */
	public ImportHelper(MySQLiteHelper dbHelper){
		this.dbHelper = dbHelper;
	}
	
	/**
	 * Expects the parser to sit on the root START_TAG, as parseCharacter leaves it. START_TAG
	 * events only raise section flags or read attributes, TEXT events overwrite text, and END_TAG
	 * events consume text according to the flags that are set, so each element's value is taken
	 * when it closes. Exceptions from unguarded parseInt calls or list indexing propagate out and
	 * stop the import part-way.
	 */
	private void parseXml(XmlPullParser parser) throws XmlPullParserException, IOException {
	    // Never reset: after the dungeonmaster start tag, all START_TAG handling is skipped and
	    // END_TAG handling switches to the notes branch for the rest of the document.
	    boolean dungeonmaster = false;
	    boolean inHistory = false;
	    boolean inSpecialQualities = false;
	    boolean inFeats = false;
	    boolean inAbilities = false;
	    boolean inSavingThrow = false;
	    boolean inArmorClass = false;
	    boolean inInitiative = false;
	    boolean inSkills = false;
	    boolean inSpell = false;
	    boolean inSpellsPerDay = false;
	    boolean inArmor = false;
	    boolean inAlignment = false;
	    boolean inAttacks = false;
	    boolean inMelee = false;
	    boolean inRanged = false;
	    boolean inWeapon= false;
	    boolean inItem = false;
	    // Raised only while dungeonmaster is still false, because its check sits inside the
	    // non-dungeonmaster START_TAG branch.
	    boolean inAnimals = false;
	    
	    // Accumulates only the non-misc modifiers met while savethrowname is "Ref".
	    int savethrow = 0;
	    String charName = "";
	    String playerName = "";
	    String strength = "10";
	    String constitution = "10";
	    String race = "";
	    String  experience = "";
	    String specials = "";
	    // Holds the most recent TEXT event; for an element with only character content this is
	    // that content when its END_TAG arrives, otherwise it may be whitespace or an earlier
	    // element's text.
	    String text = "";
	    String spellslevel = "" ;
	    String hitpoints = "";
	    String name = "";
	    // skillrank and skillmisc start empty but are reset to "0" after each skill, so only a
	    // first skill with no rank or misc modifier is saved with empty strings.
	    String skillrank = "";
	    String skillmisc = "";
	    String skillname = "";
	    String skillability = "";
	    String weaponname = "";
	    String damagetype = "";
	    String attacks = "";
	    String damage = "";
	    String critical = "";
	    String weapondesc = "";
	    String armorname = "";
	    String maxdex = "";
	    String bonus = "";
	    String weighttype = "";
	    String spellfailure = "";
	    String armordesc = "";
	    String savethrowname = "";
	    String abilityname = "";
	    // Raw base-attack text such as "+5"; the strength adjustment is applied after the loop.
	    String attack = "0";
	    String meleeAttack = "0";
	    int initiative = 0;
	    String gp = "";
	    String sp = "";
	    String cp = "";
	    String pp = "";
	    String variableName="";
	    String variableValue="";
		// One ContentValues is reused for every spell and power insert; character stays -1, and
		// name and spellid are overwritten before each insert.
		ContentValues values = new ContentValues();
		values.put("character", -1);
		values.put("name", "");
		values.put("spellid", "");
	    
		Log.v("Started parsing.", "started");
		String spellName = "";
		String spellLevel = "";
		// Class names in document order; their count multiplies the constitution adjustment, and
		// their order sets the level given to each class after the loop.
		ArrayList<String> historyClass = new ArrayList<String>();
		ArrayList<String> specialQualitesList = new ArrayList<String>();
		// Kept as parallel lists so that a description, which closes after its name, can be
		// attached to the right feat by index.
		ArrayList<String> featNames = new ArrayList<String>();
		ArrayList<String> featDescs = new ArrayList<String>();
		
	    // Starts from the event the parser is already on, so the root START_TAG supplied by
	    // parseCharacter is handled on the first pass.
	    int eventType = parser.getEventType();
	    while (eventType != XmlPullParser.END_DOCUMENT) {
	        // getName returns null for TEXT events; the name is only compared in the tag branches.
	        String tagName = parser.getName();
	        switch (eventType) {
	            case XmlPullParser.START_TAG:

	                // The else-if chain stops at the first match, so a "modifier" is routed by the
	                // first of inSkills, inInitiative, inSavingThrow and inArmorClass that is
	                // true.
	                if (!dungeonmaster){
		            	if (tagName.equals("alignment")) {
		            		inAlignment = true;
		            	} else if (tagName.equals("history")) {
		            		inHistory = true;
		            	} else if (tagName.equals("special-quality")) {
		            		inSpecialQualities = true;
		            	} else if (tagName.equals("feats")) {
		            		inFeats = true;
		            	} else if (tagName.equals("abilities")) {
		            		inAbilities = true;
		            	} else if (tagName.equals("saving-throw")) {
		            		inSavingThrow = true;
		            	} else if (tagName.equals("melee")) {
		            		inMelee = true;
		            	} else if (tagName.equals("ranged")) {
		            		inRanged = true;
		            	} else if (tagName.equals("attacks")) {
		            		inAttacks = true;
		            	} else if (tagName.equals("armor-class")) {
		            		inArmorClass = true;
		            	} else if (tagName.equals("initiative")) {
		            		inInitiative = true;
		            	} else if (tagName.equals("skills")) {
		            		inSkills = true;
		            	} else if (tagName.equals("item")) {
		            		inItem  = true;
		            	} else if (tagName.equals("spell")) {
		            		inSpell = true;
		            	} else if (tagName.equals("weapon")) {
		            		inWeapon = true;
		            	} else if (tagName.equals("armor")) {
		            		inArmor = true;
		            	} else if (tagName.equals("spells-per-day")) {
		            		inSpellsPerDay = true;
		            	} else if (tagName.equals("modifier") && inSkills == true) {
		            		// Get the type (rank, misc)
			            	String skillType = parser.getAttributeValue(null, "name");
			            	// getAttributeValue returns null when "name" is absent, and this
			            	// equals call sits outside any try, so such a modifier inside skills
			            	// ends the parse with an exception.
			            	if(skillType.equals("rank")){
		            			String strBase = "0";
		            			try{
			            			strBase = parser.getAttributeValue(null, "value");
		            				skillrank = strBase;
			            		} catch( Exception e) {
			            			Log.v("parser", "Exception parsing ranks");
			            		}
			            	}
			            	if(skillType.equals("misc")){
		            			String strBase = "0";
		            			try{
			            			strBase = parser.getAttributeValue(null, "value");
			            			skillmisc = strBase;
			            		} catch( Exception e) {
			            			Log.v("parser", "Exception parsing ranks");
			            		}
			            	}
		            		
		            	} else if (tagName.equals("modifier") && inInitiative == true) {
			            	// Only non-misc modifiers are counted
			            	String skillType = parser.getAttributeValue(null, "name");
		            		try{
		            			String strBase = "0";
		            			// Example: a modifier named "Dex" with value 2 adds 2, while one
		            			// named "misc" with value 4 adds parseInt("0"). A missing value
		            			// makes parseInt throw; that is logged and skips only that
		            			// modifier.
		            			if(!skillType.equals("misc")){
		            				strBase = parser.getAttributeValue(null, "value");
		            			}
		            			initiative += Integer.parseInt(strBase);
		            		} catch( Exception e) {
		            			Log.v("parser", "Exception parsing initiative");
		            		}
		            	} else if (tagName.equals("modifier") && inSavingThrow == true) {
		            		
		                	// savethrowname is the abbr text of the saving throw that closed most
		                	// recently, so each modifier is attributed by that abbreviation rather
		                	// than by its enclosing element.
		                	if(savethrowname.equals("Fort")){
			                	String skillType = parser.getAttributeValue(null, "name");
		            			if(!skillType.equals("misc")){
		            				// only validated, the value is not stored
		            				Integer.parseInt(parser.getAttributeValue(null, "value"));
		            			}
			            		Log.v("parser", "fort: " + savethrow);
			                } else  	if(savethrowname.equals("Will")){
			                	String skillType = parser.getAttributeValue(null, "name");
		            			if(!skillType.equals("misc")){
		            				// only validated, the value is not stored
		            				Integer.parseInt(parser.getAttributeValue(null, "value"));
		            			}
			            		Log.v("parser", "will: " + savethrow);
			                } else if(savethrowname.equals("Ref")){
			                	String skillType = parser.getAttributeValue(null, "name");
		            			if(!skillType.equals("misc")){
		            				// Example: Ref modifiers base 3, Dex 1 and misc 2 leave
		            				// savethrow at 4. A non-numeric value throws out of parseXml
		            				// here.
		            				savethrow += Integer.parseInt(parser.getAttributeValue(null, "value"));
		            			}
			            		Log.v("parser", "ref: " + savethrow);
			                }
		            		
		            	} else if (tagName.equals("modifier") && inArmorClass == true) {

		            		// only validated, the value is not stored
			            	String skillType = parser.getAttributeValue(null, "name");
	            			if(!skillType.equals("misc")){
	            				// Not inside a try, so a non-numeric value aborts the whole
	            				// import.
	            				Integer.parseInt(parser.getAttributeValue(null, "value"));
	            			}
		            		
		            	} else if (tagName.equals("dungeonmaster")) {	
		            		dungeonmaster = true;
		            	} else if (tagName.equals("animals")) {
		            		inAnimals = true;
		            	} else if (tagName.equals("level") && inSpellsPerDay == true) {	
		            		// Builds a running list such as "0: 4, 1: 3, ", which always ends with
		            		// a comma and space.
		            		spellslevel = spellslevel + parser.getAttributeValue(null, "name") + ": " + 
		            					parser.getAttributeValue(null, "value") + ", ";
		            	} 
	                }
	                break;
	            case XmlPullParser.TEXT:
	                // Overwrites on every TEXT event, including whitespace between tags.
	                text = parser.getText();
	                break;
	            case XmlPullParser.END_TAG:
	            	if (!dungeonmaster){
		            	// Because this branch comes first, the first "name" to close anywhere
		            	// becomes charName, ahead of the feat, skill, item, spell, weapon and
		            	// armour name branches below; later names fall through to those.
		            	if(tagName.equals("name") && charName.equals("")){
		            		Log.v("found charname:", text);
		            		charName = text;
		            	} else if(tagName.equals("player") && playerName.equals("")){
		            		playerName = text;	
		            	} else if(tagName.equals("race") && race.equals("")){
		            		race = text;
		            	} else if(tagName.equals("experience") && experience.equals("")){
		            		experience = text;
		            	} else if (tagName.equals("alignment")) {
		            		inAlignment = false;
		            	} else if (tagName.equals("name") && inAlignment == true) {	
		            		// the alignment name is not stored
		            	} else if (tagName.equals("history")) {
		            		inHistory = false;
		            	} else if (tagName.equals("class") && inHistory == true) {	
		            		// Skips "Humanoid" and text starting with "'{", so neither becomes a
		            		// class.
		            		if(!text.equals("Humanoid") && !text.startsWith("'{"))
		            			historyClass.add(text);
		            	} else if (tagName.equals("spells-per-day")) {
		            		inSpellsPerDay = false;
		            	} else if (tagName.equals("special-qualities")) {
		            		inSpecialQualities =false;
		            	} else if (tagName.equals("special-quality") && inSpecialQualities == true) {	
		            		specialQualitesList.add(text);
		            	} else if (tagName.equals("feats")) {
		            		inFeats = false;
		            	} else if (tagName.equals("name") && inFeats == true) {	
		            		featNames.add(text);
		            		featDescs.add("");
		            	} else if (tagName.equals("description") && inFeats == true) {	
		            		// Requires a feat name to have closed earlier within feats; with none,
		            		// the index is -1 and set throws, ending the parse. A second
		            		// description replaces the first for the same feat.
		            		featDescs.set(featNames.size()-1, text);
		            	} else if (tagName.equals("abilities")) {
		            		inAbilities = false;
		            	} else if (tagName.equals("abbr") && inAbilities == true) {	
		            		abilityname = text;
		            	} else if (tagName.equals("base") && inAbilities == true) {	
		            		// Only STR and CON are kept; they feed the attack and hit-point
		            		// adjustments after the loop.
		            		if(abilityname.equals("STR")){
		            			strength = text;
		            		} else if(abilityname.equals("CON")){
		            			constitution = text;
		            		} else if(abilityname.equals("CHA")){
		            			
		            		} else if(abilityname.equals("WIS")){
		            			
		            		} else if(abilityname.equals("INT")){
		            			
		            		} else if(abilityname.equals("DEX")){
		            			
		            		}
		            	} else if (tagName.equals("hit-points")) {
		            		// only the first hit-points value is used
		            		if(hitpoints=="")
		            			hitpoints = text;
		            	} else if (tagName.equals("saving-throw")) {
		            		inSavingThrow = false;
		            	} else if (tagName.equals("abbr") && inSavingThrow == true) {	
		            		savethrowname = text;
		            	} else if (tagName.equals("attacks")) {
		            		inAttacks = false;
		            	} else if (tagName.equals("base") && inAttacks == true) {
		            		// A base closing inside abilities is caught by the earlier branch, so
		            		// only a base inside attacks reaches here; the last one wins.
		            		attack = text;
		            	} else if (tagName.equals("melee") && inAttacks == true) {
		            		inMelee = false;
		            		
		            	} else if (tagName.equals("ranged") && inAttacks == true) {
		            		inRanged = false;
		            	} else if (tagName.equals("attack-string") && (inMelee == true || inRanged==true)) {	
		            		if(inMelee == true){
		            			Log.v("parser", "melee: " + text);
		            			meleeAttack = text;
		            		} else if(inRanged == true){
		            			Log.v("parser", "range: " + meleeAttack);
		            		}
		            	} else if (tagName.equals("armor-class")) {
		            		inArmorClass = false;
		            	} else if (tagName.equals("initiative")) {
		            		inInitiative = false;
		            	} else if(tagName.equals("gp") && gp.equals("")){
		            		gp = text;
		            	} else if(tagName.equals("sp") && sp.equals("")){
		            		sp = text;
		            	} else if(tagName.equals("cp") && cp.equals("")){
		            		cp = text;
		            	} else if(tagName.equals("pp") && pp.equals("")){
		            		pp = text;
		            	} else if (tagName.equals("skills") && inSkills == true) {
		            		inSkills = false;
		            	} else if (tagName.equals("name") && inSkills == true) {	
		            		skillname = text;
		            	} else if (tagName.equals("ability") && inSkills == true) {	
		            		skillability = text;
		            	} else if (tagName.equals("skill") && inSkills == true) {
		            		// add the skill here
		            		dbHelper.saveSkill(-1, skillname, "", skillability,skillrank,skillmisc);
		            		skillname = "";
		            		skillability = "";
		            		skillrank = "0";
		            		skillmisc = "0";
		            	} else if (tagName.equals("item")) {
		            		// Element 1 of the returned array holds int ids; the first one links
		            		// the item, otherwise -1 is stored. Every item is saved with quantity
		            		// "1".
		            		int[] ids = (int[]) dbHelper.LoadItemsCharacter(name, true)[1];
		            		int itemId = -1;
		            		if(ids.length>0)
		            			itemId = ids[0];
		            		dbHelper.saveItem(-1, name, "" + itemId, "1");
		            		inItem  = false;
		            		// Clearing name lets the next item capture its own first name, since
		            		// that branch requires name to be empty.
		            		name = "";
		            	} else if (tagName.equals("name") && inItem == true && name.equals("")) {
		            		
		            			name = text;

		            	} else if (tagName.equals("spell")) {
		            		// A spell without a level is not looked up; only its state is reset.
		            		if(!spellLevel.equals("")){
			            		// look the spell up, then the power
		            			String query = "SELECT id FROM spell WHERE upper(name) = ";
		            			int id = -2;
		            		    Cursor cursor;
		            		    database = dbHelper.getDatabase();
		            		    boolean isPower = false;
		           		    	cursor = database.rawQuery(query 
		           		    			+DatabaseUtils.sqlEscapeString(spellName.trim().toUpperCase()) 
		           		    			+" AND (level LIKE ?) LIMIT 1", new String[]{"% " + spellLevel + "%"});
		           			    // When the spell table has no match, the power table is tried; a
		           			    // power match goes to player_powers and sets isPower, so the spell
		           			    // insert below is skipped.
		           			    if (cursor.moveToFirst()) {
		           			    	id = cursor.getInt(cursor.getColumnIndex("id"));
		           				} else {
		           		    		cursor.close();
		           		    		cursor = database.rawQuery("SELECT id FROM power WHERE upper(name) = "
		           			    			+DatabaseUtils.sqlEscapeString(spellName.trim().toUpperCase())
		           			    			+" AND (level LIKE ?) LIMIT 1", new String[]{"% " + spellLevel + "%"});
		           		    		if (cursor.moveToFirst()) {
		           				    	id = cursor.getInt(cursor.getColumnIndex("id"));
				           				values.put("name", spellName + "-sepa-false-sepa-" + spellLevel);
				           				values.put("spellid", id);
				           				try{
		           				    		database.insert("player_powers", null, values);
				           				} catch (Exception e)
				           				{
				           					e.printStackTrace();
				           				}
				           				isPower = true;				           				
		           		    		}		           			    	
		           		    	}
		            		    cursor.close();
		           			    // Found spells, and names found in neither table, go to
		           			    // player_spells; unmatched names keep spellid -2.
		           			    if(!isPower){
		           			    	values.put("name", spellName + "-sepa-false-sepa-" + spellLevel);
			           				values.put("spellid", id);
		           			    	try{
			           				    database.insert("player_spells", null, values);
				           			} catch (Exception e)
			           				{
			           					e.printStackTrace();
			           				}
		           			    }
				           	    // Closed after each spell, which is why each spell fetches the
				           	    // handle again with getDatabase.
				           	    database.close();
		            		}
		            		spellName = "";
		            		spellLevel = "";
		            		inSpell = false;
		            	} else if (tagName.equals("name") && inSpell == true) {	
		            		spellName = text;
		            	} else if (tagName.equals("level") && inSpell == true) {	
		            		spellLevel = text;
		            	} else if (tagName.equals("weapon")) {
		            		// Weapons without a name are not saved, but their fields are still
		            		// cleared.
		            		if(!weaponname.equals("")){
			            		dbHelper.saveWeapon(-1, weaponname, damagetype, attacks, damage, critical,  weapondesc) ;
		            		}
		            		weaponname = "";
		            		damagetype = "";
		            		attacks = "";
		            		damage = "";
		            		critical = "";
		            		weapondesc= "";
		            		inWeapon = false;
		            	} else if (tagName.equals("name") && inWeapon == true) {	
		            		weaponname = text;
		            	} else if (tagName.equals("attack-string") && inWeapon == true) {	
		            		attacks = text;
		            	} else if (tagName.equals("damage-type") && inWeapon == true) {	
		            		damagetype = text;
		            	} else if (tagName.equals("critical") && inWeapon == true) {	
		            		critical = text;
		            	} else if (tagName.equals("damage") && inWeapon == true) {	
		            		damage = text;
		            	} else if (tagName.equals("help-text") && inWeapon == true) {	
		            		weapondesc = text;
		            	} else if (tagName.equals("armor")) {
		            		// Same rule as weapons: nameless armour is dropped and every field is
		            		// reset.
		            		if(!armorname.equals(""))
		            			dbHelper.saveArmour(-1, armorname, weighttype, bonus, maxdex, spellfailure, armordesc); 
		            		weighttype = "";
		            		bonus = "";
		            		maxdex = "";
		            		spellfailure = "";
		            		armordesc = "";
		            		armorname = "";
		            		inArmor = false;
		            	} else if (tagName.equals("name") && inArmor == true) {	
		            		armorname = text;
		            	} else if (tagName.equals("bonus") && inArmor == true) {	
		            		bonus = text;
		            	} else if (tagName.equals("max-dex") && inArmor == true) {	
		            		maxdex = text;
		            	} else if (tagName.equals("spell-failure") && inArmor == true) {	
		            		spellfailure = text;
		            	} else if (tagName.equals("weight-type") && inArmor == true) {	
		            		weighttype = text;
		            	} else if (tagName.equals("help-text") && inArmor == true) {	
		            		armordesc = text;
		            	}
	            	} else if (!inAnimals) {
	            		// Notes branch: each non-empty section is appended on a new line, e.g.
	            		// appearance "tall" adds "\nAppearance: tall".
	            		if(tagName.equals("appearance") && !text.equals("")){
	            			specials += "\nAppearance: " + text;
		            	} else if(tagName.equals("background") && !text.equals("")){
	            			specials += "\nBackground: " + text;
		            	} else if(tagName.equals("journal") && !text.equals("")){
	            			specials += "\nJournal: " + text;
		            	} else if(tagName.equals("campaign") && !text.equals("")){
		            		specials += "\nCampaign: " + text;
		            	} else if(tagName.equals("name") && !text.equals("")){
		            		variableName = text;
		            	} else if(tagName.equals("value") && !text.equals("")){
		            		variableValue = text;
		            	} else if(tagName.equals("variable") && !variableValue.equals("")){
		            		// A variable is written only when its value was non-empty; variableName and
		            		// variableValue are not reset, so a variable with no value of its own repeats
		            		// nothing only because of this check.
		            		specials += (specials.equals("")?"":", ") + variableName + ": " +variableValue;
		            	}
	            	}
	            	break;
	        }
	        // Advances one event; the loop ends at END_DOCUMENT.
	        eventType = parser.next();
	    }
	    
		// featNames and featDescs are paired by index: each name comes with an empty description,
		// which the feat's description element, if it has one, replaces.
		for(int i=0; i < featNames.size(); i++){
			// Feats are saved only here, so an exception earlier in the document saves none of
			// them.
			dbHelper.saveFeat(-1, featNames.get(i),  featDescs.get(i), "");
		}
		// Remove the constitution bonus of every class from the hitpoints
		Log.v("parser", "newhp:" + hitpoints);
		int hp = 0;
		try{
			// Example: constitution "14" gives floor(4/2) = 2, and "9" gives floor(-0.5) = -1.
			// With hitpoints "30" and two classes, the result is 30 - 4 = "26". A non-numeric
			// value leaves hitpoints as it was.
			int con =	(int)Math.floor((Integer.parseInt(constitution)-10.0f)/2.0f);
			hp = Integer.parseInt(hitpoints);
			hitpoints = "" + (hp - (con * historyClass.size()));
		} catch( Exception e) {
		}
		int ilevel = 1;
		// The first class gets all the hitpoints, later ones "0", with levels 1, 2, … in document
		// order; for two classes the first is level 1 with "26" and the second level 2 with "0".
		for(int i=0; i< historyClass.size();i++){
			// Same lookup as for items: the first id from element 1, otherwise -1.
			int[] ids = (int[]) dbHelper.LoadClassesCharacter(historyClass.get(i))[1];
			int itemId = -1;
			if(ids.length>0)
				itemId = ids[0];
			dbHelper.saveClass(-1,  historyClass.get(i), ""+itemId, ilevel + "", hitpoints);
			hitpoints = "0";
			ilevel++;
		}
		// Add the strength bonus to the base attack
		try{
			int bonusStr = 0;
			bonusStr = 	(int)Math.floor((Integer.parseInt(strength)-10.0f)/2.0f);
			// Example: attack "+5" and strength "16" give 5 + floor(6/2) = "8". A non-numeric
			// value leaves attack unchanged.
			attack = ""+(Integer.parseInt(attack.replace("+", "")) + bonusStr);
		} catch( Exception e) {
		}
		
	    
		Log.v("found char:", charName + " " + playerName + " " + race);
	}
		

	public void parseCharacter(String data) throws XmlPullParserException, IOException {
		ByteArrayInputStream in;
		in = new ByteArrayInputStream(data.getBytes("UTF-8"));
	    try {
	        XmlPullParser parser = Xml.newPullParser();
	        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
	        parser.setInput(in, null);
	        // nextTag skips any whitespace before the root and leaves the parser on its START_TAG;
	        // it throws if the first event is not a tag.
	        parser.nextTag();
	        parseXml(parser);

	    } finally {
	        // Runs even when parsing throws; the exception still reaches the caller.
	        in.close();
	    }
	}
	

	
	/**
	 * Reads a PCGEN export line by line. Most per-line failures are caught and skip only that
	 * line, so a bad entry does not stop the import; the character record is written last.
	 */
	public void parsePCGEN(String data) {
		// Splits on both "\n" and "\r\n" line endings.
		String lines[] = data.split("\\r?\\n");
		String currentSection = "";
		
		// Values from PCGEN
		String skillList [] = {"Appraise","Balance","Bluff", "Climb", "Diplomacy", "Disguise", "Escape Artist", "Forgery", "Gather Information",
				"Heal","Hide", "Intimidate", "Jump", "Listen", "Move Silently", "Ride", "Search", "Sense Motive", "Sleight of Hand", "Spot", "Survival",
				"Swim", "Use Rope"
		};
		// Parallel to skillList by index, both with 23 entries; e.g. "Hide" is at index 10, which
		// gives "Dex".
		String abilityList [] = {"Int","Dex","Cha", "Str", "Cha", "Cha", "Dex", "Int", "Cha",
				"Wis","Dex", "Cha", "Str", "Wis", "Dex", "Dex", "Int", "Wis", "Dex", "Wis",
				"Wis","Str","Dex"
		};
		
		//Values needed to save
		String skillname = "";
		int skillrank = 0;
		
		String name = "";
		int quantity = 0; 
		
		String spellName = "";
		String spellLevel = "";
		String spellClass = "";
		
		ContentValues values = new ContentValues();
		values.put("character", -1);
		values.put("name", "");
		values.put("spellid", "");
		
		Log.v("PCGEN", "lines:" + lines.length);
		
		String strength = "10";
	    String dexterity = "10";
	    String constitution = "10";
	    String intelligence = "10";
	    String  wisdom = "10";
	    String  charisma = "10";
	    String charalignment = "";
	    String gender = "";
	    String age = "";
	    String height = "";
	    String weight = "";
	    String hairColor = "";
	    String eyeColor = "";
	    String money = "";
	    String  experience        = "";
		
	    String playerName       = "";
	    String charName         = "";
	    
	    String race = "";
	    // Increases only after saveClass succeeds, so failed class lines take no level.
	    int levelCounter = 1;
	    Cursor cursor = null;
	    
		for(int i=0; i<lines.length; i++){
			String  line = lines[i].trim();
			// Headers must match exactly after trimming. An unlisted header leaves currentSection
			// unchanged, so its lines are read under the previous section's rules.
			if(line.equals("# System Information")){
				currentSection = "systeminfo";
			} else	if(line.equals("# Character Bio")){
				currentSection = "charbio";
			} else	if(line.equals("# Character Attributes")){
				currentSection = "charatr";
			} else	if(line.equals("# Character Class(es)")){
				currentSection = "classes";
			} else	if(line.equals("# Character Skills")){
				currentSection = "skills";
			} else	if(line.equals("# Character Abilities")){
				currentSection = "feats";
			} else	if(line.equals("# Character Equipment")){
				currentSection = "equip";
			} else	if(line.equals("# Character Spells Information")){
				currentSection = "spells";
			} else if(line.startsWith("EXPERIENCE:")){
				experience = line.replace("EXPERIENCE:", "");
			} else if(currentSection.equals("charbio")){
				if(line.startsWith("CHARACTERNAME:")){
					charName = line.replace("CHARACTERNAME:", "");
				} else		if(line.startsWith("PLAYERNAME:")){
					playerName = line.replace("PLAYERNAME:", "");
				} else		if(line.startsWith("HEIGHT:")){
					height = line.replace("HEIGHT:", "");
				} else		if(line.startsWith("WEIGHT:")){
					weight = line.replace("WEIGHT:", "");
				} else		if(line.startsWith("AGE:")){
					age = line.replace("AGE:", "");
				} else		if(line.startsWith("GENDER:")){
					gender = line.replace("GENDER:", "");
				} else		if(line.startsWith("EYECOLOR:")){
					eyeColor = line.replace("EYECOLOR:", "");
				} else		if(line.startsWith("HAIRCOLOR:")){
					hairColor = line.replace("HAIRCOLOR:", "");
				}
			} else if(currentSection.equals("charatr")){
				if(line.startsWith("STAT:STR|SCORE:")){
					strength = line.replace("STAT:STR|SCORE:", "");
				} else	if(line.startsWith("STAT:DEX|SCORE:")){
					dexterity = line.replace("STAT:DEX|SCORE:", "");
				} else	if(line.startsWith("STAT:CON|SCORE:")){
					constitution = line.replace("STAT:CON|SCORE:", "");
				} else	if(line.startsWith("STAT:INT|SCORE:")){
					intelligence = line.replace("STAT:INT|SCORE:", "");
				} else	if(line.startsWith("STAT:WIS|SCORE:")){
					wisdom = line.replace("STAT:WIS|SCORE:", "");
				} else	if(line.startsWith("STAT:CHA|SCORE:")){
					charisma = line.replace("STAT:CHA|SCORE:", "");
				} else	if(line.startsWith("ALIGN:")){
					charalignment = line.replace("ALIGN:", "");
				} else	if(line.startsWith("RACE:")){
					race = line.replace("RACE:", "");
				}
			} else if(currentSection.equals("classes")){
				if(line.startsWith("CLASSABILITIESLEVEL:")){
					// Example: "CLASSABILITIESLEVEL:Fighter=1|HITPOINTS:10" gives className
					// "Fighter" and hit points "10"; a line with only one field throws and is
					// skipped.
					String[] classData = line.split("\\|");
					
					try{
						String className = classData[0].replace("CLASSABILITIESLEVEL:", "");
						String classHitPoints = classData[1].replace("HITPOINTS:", "");
						className = className.split("=")[0];
						int[] ids = (int[]) dbHelper.LoadClassesCharacter(className)[1];
						int itemId = -1;
						if(ids.length>0)
							itemId = ids[0];
						
						dbHelper.saveClass(-1, className, "" + itemId, "" + levelCounter, classHitPoints);
						levelCounter++;
					} catch( Exception e){
						
					}
				}
			} else if(currentSection.equals("skills")){
				if(line.startsWith("SKILL:")){
					String[] skillData = line.split("\\|");
					
					try{
						skillname = skillData[0].replace("SKILL:", "");
						skillrank = 0;
						int k = 0;
						while ( k < skillData.length ) {
						    if(skillData[k].startsWith("RANKS:")){
						    	// Every RANKS field is added after truncation, so "RANKS:4.0" adds
						    	// 4 and "RANKS:2.5" adds 2.
						    	skillrank +=  (int) Float.parseFloat(skillData[k].replace("RANKS:", ""));
						    }
						    k = k + 1;
						}
						
						// The match is exact and case-sensitive; names not in skillList keep the
						// default "Str".
						int skillIndex = Arrays.asList(skillList).indexOf(skillname);
						
						String ab= "Str";
						if(skillIndex>-1){
							ab  = abilityList[skillIndex];
						}
						dbHelper.saveSkill(-1, skillname, "", ab,  "" + skillrank,"");
					} catch( Exception e){
					}
					
				}
			} else if(currentSection.equals("feats")){
				if(line.startsWith("ABILITY:FEAT")){
					
					String[] featData = line.split("\\|");
					
					try{
						// The name comes from the fourth field; lines with fewer fields throw and
						// the feat is skipped. The description defaults to "DESC", and the last
						// DESC field wins.
						String featName = featData[3].replace("KEY:", "");
						String featDesc = "DESC";
						int k = 0;
						while ( k < featData.length ) {
						    if(featData[k].startsWith("DESC:")){
						    	featDesc = featData[k].replace("DESC:", "");
						    }
						    k = k + 1;
						}
						
						dbHelper.saveFeat(-1, featName, featDesc, "");
					} catch( Exception e){
						
					}
				}
			} else if(currentSection.equals("equip")){
				if(line.startsWith("EQUIPNAME:")){
					String[] equipData = line.split("\\|");
					
					try{
						name = equipData[0].replace("EQUIPNAME:", "");
						quantity = 1;
						int k = 0;
						while ( k < equipData.length ) {
						    if(equipData[k].startsWith("QUANTITY:")){
						    	// The last QUANTITY field wins, truncated to an int; without one
						    	// the quantity stays 1.
						    	quantity = (int) Float.parseFloat(equipData[k].replace("QUANTITY:", ""));
						    }
						    k = k + 1;
						}
						int[] ids = (int[]) dbHelper.LoadItemsCharacter(name, true)[1];
						int itemId = -1;
						if(ids.length>0)
							itemId = ids[0];
			    		// Only the Weapons and Armor and Shields families are searched; a match
			    		// replaces the item id and also saves a weapon or armour row from its
			    		// columns.
			    		String query = "SELECT * FROM equipment WHERE upper(name) = "
		 		    			+DatabaseUtils.sqlEscapeString(name.trim().toUpperCase()) 
		    	     			+ " AND (family='Weapons' OR family='Armor and Shields') LIMIT 1";
		    		    database = dbHelper.getDatabase();
         		    	cursor = database.rawQuery(query, null);
    		    		if (cursor.moveToFirst()) {
    		    			itemId = cursor.getInt(cursor.getColumnIndex("id"));
    		    			if(cursor.getString(cursor.getColumnIndex("family")).equals("Weapons")){
    		    				String dmg = cursor.getString(cursor.getColumnIndex("dmg_m"));
    		    				String crit = cursor.getString(cursor.getColumnIndex("critical"));
    		    				String type = cursor.getString(cursor.getColumnIndex("type"));
    		    				String text = cursor.getString(cursor.getColumnIndex("full_text"));
    		    				dbHelper.saveWeapon(-1, name, type, "", dmg, crit,text) ;
    		    			} else {
    		    				String ab = cursor.getString(cursor.getColumnIndex("armor_shield_bonus"));
    		    				String maxdex = cursor.getString(cursor.getColumnIndex("maximum_dex_bonus"));
    		    				String spell = cursor.getString(cursor.getColumnIndex("arcane_spell_failure_chance"));
    		    				String type = cursor.getString(cursor.getColumnIndex("type"));
    		    				String text = cursor.getString(cursor.getColumnIndex("full_text"));
    		    				dbHelper.saveArmour(-1, name, type, ab, maxdex, spell, text); 
   		    			}
    		    		}
						cursor.close();
	            		// The item is saved after any weapon or armour row; if anything before
	            		// this throws, the item is skipped and the cursor is closed.
	            		dbHelper.saveItem(-1, name, "" + itemId, ""+quantity );
					} catch( Exception e){
						e.printStackTrace();
						if(cursor != null){
							cursor.close();
						}
					}
				}
				// Tested independently of EQUIPNAME, but only while in the equip section.
				if(line.startsWith("MONEY:")){
					money = line.replace("MONEY:", "");
				}
				
			} else if(currentSection.equals("spells")){
				if(line.startsWith("SPELLNAME:")){
					String[] spellData = line.split("\\|");
					
					try{
						spellName = spellData[0].replace("SPELLNAME:", "");
						int k = 0;
						spellLevel = "";
						spellClass = "";
						// The last SPELLLEVEL and CLASS fields win.
						while ( k < spellData.length ) {
						    if(spellData[k].startsWith("BOOK:Known Spells")){
						    }
						    if(spellData[k].startsWith("SPELLLEVEL:")){
						    	spellLevel = spellData[k].replace("SPELLLEVEL:", "");
						    }
						    if(spellData[k].startsWith("CLASS:")){
						    	spellClass =  spellData[k].replace("CLASS:", "");
						    }
						    k = k + 1;
						}
						
						String query = "SELECT id FROM spell WHERE upper(name) = ";
	            		int id = -2;
	            		database = dbHelper.getDatabase();
	   		    		cursor = database.rawQuery(query 
	   		    				+DatabaseUtils.sqlEscapeString(spellName.trim().toUpperCase()) 
	   		    				+" AND (level LIKE ?) LIMIT 1", new String[]{"%" + spellClass + " " + spellLevel + "%"});
    		    		// There is no power lookup here; both branches store the same name, and
    		    		// unmatched spells keep spellid -2.
    		    		if (cursor.moveToFirst()) {
		    				id = cursor.getInt(cursor.getColumnIndex("id"));
	           				values.put("name", spellName + "-sepa-false-sepa-" + spellLevel);
            				values.put("spellid", id);
		    			} else {
		    				//spell not found, not inserted into the app, so adding it to players spells
		    				values.put("name", spellName + "-sepa-false-sepa-" + spellLevel);
            				values.put("spellid", id);
 		    			}
    		    		try{
           				    // Insert failures are printed and the loop goes on to the next line.
           				    database.insert("player_spells", null, values);
    		    		} catch (Exception e)
	           				{
	           					e.printStackTrace();
	           				}
    		    		cursor.close();
					} catch( Exception e){
					}
				}
			}
		}
		
		Log.v("found char:", charName + " " + playerName + " " + race);
		database = dbHelper.getDatabase();
		// Arguments are positional: parsed values fill their slots, and the rest are empty strings
		// or "0", under character id -1.
		dbHelper.AddOrUpdateCharacter(-1, charName, playerName, "", race, charalignment, "", "", "", "", "0", "0",
				 strength,dexterity,constitution,intelligence,wisdom,charisma,"","",gender,age,height,weight,hairColor,eyeColor,"","",money,"",experience,
				"", "", "", "", "", "", "", "", "", "", "", "");
		
	
	}
}

/*
 * Builds a printable sheet for one character and writes it to a DnD5 folder on external storage.
 * The sheet is either an HTML page or a filled copy of a PDF form template bundled as a raw
 * resource. Attribute values come from the item's allitems map. Classes, skills, spells, feats,
 * equipment and carried items are queried per character id from SQLite through the database
 * helper. ExportCharacterToHTML joins a fixed sequence of fragment builders whose table markup
 * spans fragments, so their order must be kept; ExportCharacterToPDF reads the same sources into
 * named form fields and flattens the form. Several builders close the database when they finish,
 * so each query method opens it again itself rather than relying on an earlier caller.
 */
package com.jalridor.apps.ddpf.content;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.jalridor.apps.ddpf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;

public class ExportHelper {
	
	/**
	 * Helper that owns the SQLite connection. Methods call openDataBase and then getDatabase for a
	 * handle, and several call close when done, so a handle must be fetched again after any call
	 * that closes it, as spellsHtml does.
	 */
	private MySQLiteHelper databaseHelper;
	/**
	 * Used only to open the raw PDF template resource in ExportCharacterToPDF.
	 */
	private final Context context;
	/**
	 * Character being exported. name supplies the output file name and the sheet title, and
	 * allitems maps attribute keys such as "str_score", "XP" or "languages" to their stored string
	 * values.
	 */
	private ItemContent.Item item;
	
	/**
	 * Only stores the three collaborators. No database access or file work happens until an export
	 * method is called.
	 */
	public ExportHelper(Context c, MySQLiteHelper dM, ItemContent.Item item){
		databaseHelper=dM;
		context=c;
		this.item=item;
	}
	
    /**
     * Turns an ability score string into a signed modifier string: the score minus 10, halved and
     * rounded down, with a leading "+" only for positive results. Both the HTML sheet and the PDF
     * fields use it, and combatStatsHtml parses its output back into an int.
     */
    private String abilityModifier(String score){ 
    	try{
    		// The float division keeps the fraction, so floor rounds toward negative infinity.
    		// "15" gives 2.5 and "+2", "9" gives -0.5 and "-1", and "10" gives "0". Integer
    		// division alone would turn the 9 case into 0.
    		int mod=(int) Math.floor(((float) Integer.parseInt(score)-10)/2);
    		if (mod>0)
    			return "+"+mod;
    		else
    			return ""+mod;
    	}
    	catch(Exception e){}
    	// Reached when parsing fails, for example on a null, empty or non-numeric score, so the
    	// sheet shows an empty modifier instead of failing the export.
    	return "";
    }
    
    /**
     * Emits the ability block. It opens an outer full-width table, adds a row of seven fixed-width
     * spacer cells, then starts a second row whose first cell spans two columns and two rows. That
     * cell holds the STR to CHA table and a small passive perception and inspiration table. The
     * outer table and that second row are left open; combatStatsHtml appends its cell to the same
     * row and closes both.
     */
    private String abilityScoresHtml(){
    	String html="";
    	html+="\n"
    +"<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">";
		html+="\n"
    +"        <tr>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"            <td width=\"10%\"></td>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"            <td width=\"15%\"></td>";
	html+="\n"
    +"        </tr>";
	html+="\n"
    +"        <tr>";
	html+="\n"
    +"            <td rowspan=\"2\" colspan=\"2\" valign=\"top\">";
	html+="\n"
    +"                <table width=\"100%\">";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" width=\"28%\" class=\"v4\">ABILITY";
	html+="\n"
    +"                            <br>NAME</td>";
	html+="\n"
    +"                        <td align=\"center\" width=\"18%\" class=\"v4\">ABILITY";
	html+="\n"
    +"                            <br>SCORE</td>";
	html+="\n"
    +"                        <td align=\"center\" width=\"18%\" class=\"v4\">ABILITY";
	html+="\n"
    +"                            <br>MODIFIER</td>";
	html+="\n"
    +"                        <td align=\"center\" width=\"18%\" class=\"v4\">TEMPORARY";
	html+="\n"
    +"                            <br>SCORE</td>";
	html+="\n"
    +"                        <td align=\"center\" width=\"18%\" class=\"v4\">TEMPORARY";
	html+="\n"
    +"                            <br>MODIFIER</td>";
	html+="\n"
    +"                    </tr>";
    html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>STR</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	// Score and modifier come from the same "str_score" key, so each row shows the raw stored text
	// next to abilityModifier's derived value. The same pattern repeats for DEX, CON, INT, WIS and
	// CHA with their own keys.
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("str_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("str_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	// The two temporary score and modifier columns are always emitted without a value, only a
	// light gray border and a line break.
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>DEX</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("dex_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("dex_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>CON</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("con_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("con_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>INT</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("int_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("int_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>WIS</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("wis_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("wis_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>CHA</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("cha_score")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+abilityModifier(item.allitems.get("cha_score"))+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 3px solid lightgray\">";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	// Closes the ability table and opens a second table in the same cell for the Passive Wisdom
	// (Perception) and Inspiration rows, which show the "perception" and "inspiration" values
	// unchanged.
	html+="\n"
    +"                </table><table width=\"100%\">";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>Passive Wisdom (Perception)</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("perception")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                    <tr>";
	html+="\n"
    +"                        <td align=\"center\" bgcolor=\"black\" class=\"v10w\"><b>Inspiration</b>";
	html+="\n"
    +"                            <br>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("inspiration")+"</b>";
	html+="\n"
    +"                        </td>";
	html+="\n"
    +"                    </tr>";
	html+="\n"
    +"                </table>";
	// Only this cell is closed here. The enclosing row and table stay open for combatStatsHtml,
	// which ExportCharacterToHTML calls right after this method.
	html+="\n"
    +"            </td>";
    
    	return html;
    }
    
    /**
     * Returns the style element shared by the whole page. It holds the description div rules used
     * by the Languages and notes blocks in spellsHtml, and the v4 to v10 Verdana classes, whose
     * number is the point size. Variants with a w suffix add white text for the black header
     * cells.
     */
    private String styleSheet(){
    	String html="";
    	html+="<style>"+"\n";
		// The rules sit inside HTML comment markers, a long-standing convention that hides style
		// text from browsers without style support while style-aware browsers still apply it.
		html+="<!-- "+"div.description {"+"\n";
		html+="    font-family: Times New Roman, Times Roman, serif;"+"\n";
		html+="    font-size: 9pt;"+"\n";
		html+="}"+"\n";
		html+="div.description p {"+"\n";
		html+="    text-indent: 12pt;"+"\n";
		html+="    margin: 6pt 8pt"+"\n";
		html+="}"+"\n";
		html+="div.description table {"+"\n";
		html+="    text-indent: 0pt;"+"\n";
		html+="    margin: 6pt 14pt"+"\n";
		html+="}"+"\n";
		html+="div.description td {"+"\n";
		html+="    font-family: Times New Roman, Times Roman, serif;"+"\n";
		html+="    font-size: 9pt;"+"\n";
		html+="    text-indent: 0pt;"+"\n";
		html+="    padding: 0pt 6pt"+"\n";
		html+="}"+"\n";
		html+="div.description ul {"+"\n";
		html+="    position: relative;"+"\n";
		html+="    top: 0pt;"+"\n";
		html+="    left: -10pt;"+"\n";
		html+="    margin-top: 0pt"+"\n";
		html+="}"+"\n";

		// These class names must match the class attributes the fragment builders write, for
		// example class="v9w" on the black HP and AC labels. Renaming one side without the other
		// silently drops that styling.
		html+=".v4 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:4pt;"+"\n";
		html+="}"+"\n";
		html+=".v5 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:5pt;"+"\n";
		html+="}"+"\n";
		html+=".v6 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:6pt;"+"\n";
		html+="}"+"\n";
		html+=".v7 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:7pt;"+"\n";
		html+="}"+"\n";
		html+=".v8 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:8pt;"+"\n";
		html+="}"+"\n";
		html+=".v9 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:9pt;"+"\n";
		html+="}"+"\n";
		html+=".v10 {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:10pt;"+"\n";
		html+="}"+"\n";
		html+=".v6w {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:6pt;"+"\n";
		html+="    color:white"+"\n";
		html+="}"+"\n";
		html+=".v8w {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:8pt;"+"\n";
		html+="    color:white"+"\n";
		html+="}"+"\n";
		html+=".v9w {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:9pt;"+"\n";
		html+="    color:white"+"\n";
		html+="}"+"\n";
		html+=".v10w {"+"\n";
		html+="    font-family: Verdana;"+"\n";
		html+="    font-size:10pt;"+"\n";
		html+="    color:white"+"\n";
		html+="}"+"\n";
		html+=".checkbox {"+"\n";
		html+="    font-family: Wingdings;"+"\n";
		html+="    font-size:10pt;"+"\n";
		html+="    color:black"+"\n";
		html+="}"+"\n";
		html+="-->"+"\n";
		html+="</style>"+"\n";
    	return html;
    }
    /**
     * Opens the document and the head with a UTF-8 content type declaration, then writes a title
     * carrying the character name. ExportCharacterToHTML appends the stylesheet directly after
     * this.
     */
    private String htmlHeader(){
    	String html="";
		html+="<html>"+"\n";
		html+="<head>"+"\n";
		html+="    <META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">"+"\n";
		html+="</head>"+"\n";
		html+="<title>Character: "+item.name+"\n";
		html+="</title>"+"\n";
	    
	    
    	return html;
    }
    
    
    /**
     * Builds the top banner: name and player, a class summary, race, alignment and background, the
     * total level, and an XP row, with a logo cell on the right. The class summary and level are
     * derived from the player_classes rows for the given character id.
     */
    private String characterInfoHtml(int character){
    	String html="";
    	html+="\n <body bgcolor=\"white\">";
    	// The banner is one borderless table split 80 to 20 between the details cell and the logo
    	// cell.
    	html+="\n    <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">";
    	html+="\n        <tr>";
    	html+="\n            <td align=\"left\" valign=\"top\" width=\"80%\">";
    	html+="\n                <table cellpadding=\"0\" cellspacing=\"6\" border=\"0\" width=\"100%\" bgcolor=\"white\">";
    	html+="\n                    <tr valign=\"bottom\">";
    	html+="\n                        <td colspan=\"4\" style=\"border-bottom: 1pt solid black\">";
    	html+="\n                            <font face=\"ForgottenUncial, timesnewroman, Verdana\" style=\"font-size:14pt\">"+item.name+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" style=\"border-bottom: 1pt solid black\">";
    	html+="\n                            <font face=\"ForgottenUncial, timesnewroman, Verdana\" style=\"font-size:10pt\">"+item.allitems.get("playername")+"</font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr valign=\"bottom\">";
    	html+="\n                        <td colspan=\"2\">";
    	
    	// Accumulates text like "Fighter 2 Wizard 1 ": each distinct class name followed by how
    	// many rows it has.
    	String classes="";
		Cursor res;
		databaseHelper.openDataBase();
		SQLiteDatabase myDb= databaseHelper.getDatabase();
		// ORDER BY name places all rows of one class next to each other. The grouping below needs
		// this, because it keeps a counter only for the class currently being read.
		String sql="SELECT * FROM player_classes WHERE character="+character+" ORDER BY name";
		res=myDb.rawQuery(sql,null);
		int ni=res.getColumnIndex("name");
		int hpi=res.getColumnIndex("hp");
		int level=0;
		
		// Worked through rows Fighter, Fighter, Wizard. The first Fighter appends "Fighter " with
		// thislevel 1. The second is already contained, so thislevel becomes 2. Wizard is new, so
		// "2 " is appended before "Wizard " and the counter resets to 1. After the loop the final
		// count gives "Fighter 2 Wizard 1 ", and level ends at 3.
		if(res.moveToFirst()){
			int thislevel=1;
			do {
				// Every row counts as one character level regardless of class, so level is the
				// total row count. With no rows it stays 0 and classes stays empty.
				level++;
				String newstring=res.getString(ni);
				if (!classes.contains(newstring)){
					if (classes!=""){
						classes+=""+thislevel + " ";
					}
					classes+=newstring+" ";
					thislevel=1;
				}
				else{
					thislevel++;
				}
				try{
					Integer.parseInt(res.getString(hpi));
				}catch(Exception e){}
				
			}while (res.moveToNext());
			// Appends the count of the last class, which the loop never writes because no later
			// new name triggers it.
			classes+=thislevel+" ";
			res.close();
		}
    	
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+classes+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+item.allitems.get("race")+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+item.allitems.get("alignment")+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+item.allitems.get("background")+"</font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
    	html+="\n                                CLASS";
    	html+="\n                            </font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
    	html+="\n                                RACE";
    	html+="\n                            </font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
    	html+="\n                                ALIGNMENT";
    	html+="\n                            </font>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"2\" style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">";
    	html+="\n                                BACKGROUND";
    	html+="\n                            </font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr valign=\"bottom\">";
    	html+="\n                        <td>";
    	// Total level from the row count above. The seven cells after it, under SIZE to HAIR, are
    	// left empty.
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+level+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                        <td>";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">LEVEL</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">SIZE</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">AGE</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">GENDER</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">HEIGHT</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">WEIGHT</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">EYES</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">HAIR</font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr valign=\"bottom\">";
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\">";
    	// The first XP cell shows the stored "XP" text unchanged, labelled Current XP in the
    	// caption row below.
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+item.allitems.get("XP")+"</font>";
    	html+="\n                        </td>";
    	
    	// XP needed to go from each level to the next
    	int [] levels=new int[19];
    	levels[0]=300;
        levels[1]=600;
        levels[2]=1800;
        levels[3]=3800;
        levels[4]=7500;
        levels[5]=9000;
        levels[6]=11000;
        levels[7]=14000;
        levels[8]=16000;
        levels[9]=21000;
        levels[10]=15000;
        levels[11]=20000;
        levels[12]=20000;
        levels[13]=25000;
        levels[14]=30000;
        levels[15]=30000;
        levels[16]=40000;
        levels[17]=40000;
        levels[18]=50000;
        
        
        
        int currentxp=0;
        
        // Sums the first level entries of the table. The i<19 bound keeps the index inside the
        // array, so any level of 19 or more sums all entries. For level 3 this is 300 + 600 + 1800
        // = 2700, shown under the XP for Next Level caption; for level 0 the sum stays 0.
        for (int i=0;(i<level) && (i<19);i++){
        	currentxp+=levels[i];
        }
        
        String nextxp="";
        
        html+="\n                        <td align=\"center\" style=\"border: 1px solid black\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+currentxp+"</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\">";
        // XP Remaining is that sum minus the stored XP, so level 3 with XP "2000" shows 700. If
        // "XP" is missing or not a whole number, parseInt throws and the cell is written empty.
        // Both branches emit one font element, so the row keeps its cell layout either way.
        try{
        	nextxp=""+(currentxp- Integer.parseInt(item.allitems.get("XP")));        	
        	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\">"+nextxp+"</font>";
        }catch(Exception e){
        	html+="\n                            <font face=\"Verdana\" style=\"font-size:8pt\"></font>";
        }
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" colspan=\"5\"></td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td align=\"center\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">Current XP</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">XP for Next Level</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">XP Remaining</font>";
    	html+="\n                        </td>";
    	html+="\n                        <td style=\"border-top-width:1px; border-top: 1pt solid black\" align=\"center\" colspan=\"5\">";
    	html+="\n                            <font face=\"Verdana\" style=\"font-size:7pt\">In Game XP Gained</font>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n            </td>";
    	html+="\n            <td align=\"left\" valign=\"top\" width=\"20%\">";
    	html+="\n                <img src=\"https://app-maker.example/DD35/img/logo.png\" width=\"150\" height=\"150\" style=\"border:2px; border: 2pt solid black\">";
    	html+="\n            </td>";
    	html+="\n        </tr>";
    	html+="\n    </table>";
    	
    	return html;
    }
    
    /**
     * Builds the spell pages, followed by the Languages, Personality Traits, Ideals, Bonds, Flaws
     * and Miscellaneous Notes blocks. Spells are listed as custom spells first, then by levels 0
     * to 9, and spellDetailHtml renders each entry.
     */
    private String spellsHtml(int character){
    	databaseHelper.openDataBase();
    	SQLiteDatabase myDb = databaseHelper.getDatabase();
    	// This first query is used only for its row count, which decides whether the spell tables
    	// are kept.
    	String sql = "SELECT *  FROM player_spells WHERE character="+character;
		Cursor res = myDb.rawQuery(sql, null);
		
		// With no spells at all, the spell tables built below are dropped again, and only the
		// Languages, Personality, Ideals, Bonds, Flaws and Notes blocks are returned.
		boolean noSpells=res.getCount()==0;
		res.close();
    	String html="";
    	// Spells per day is a single-cell table showing the stored "spellsperday" text. It is
    	// closed right away, unlike the next table.
    	html+="<table align=\"top\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";
    	html+=sectionHeader("SPELLS PER DAY");
    	html+="        <tr><td align=\"center\">"+item.allitems.get("spellsperday")+"</td></tr>";
    			
    			html+="</table>";
    	// The column header table stays open through all the spell rows below and is closed only
    	// after the level loop. sectionHeader rows and spellDetailHtml rows are appended into it.
    	html+="<table align=\"top\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";
    	html+="        <tr>\n";
    	html+="            <td align=\"center\" valign=\"bottom\" width=\"5%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">PREP</font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"15%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">SPELL NAME</font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"5%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">DC</font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"10%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">SAVE</font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"8%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">CAST TIME\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"22%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">DURATION</font>\n";
    	html+="            </td>\n";
    	html+="            <td valign=\"bottom\" width=\"25%\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:7pt\">RANGE</font>\n";
    	html+="            </td>\n";
    	html+="        </tr>\n";
    	
    	html+=sectionHeader("MAGIC SPELLS");
    	
    	// get the custom spells
		if (!databaseHelper.isDBOpen()){
			databaseHelper.openDataBase();
			myDb= databaseHelper.getDatabase();
		}
		// Custom spells are stored with spellid -1 and have no row in the spell table. They get
		// their own section, and spellDetailHtml shows only their name and prepared mark.
		sql="SELECT *  FROM player_spells WHERE character="+character+" AND spellid=-1";
		res=myDb.rawQuery(sql,null);
		int cSI = res.getColumnIndex("name");
		int cSSI = res.getColumnIndex("spellid");
		if(res.moveToFirst()){
			html+=sectionHeader("CUSTOM SPELLS");
			do{
				// Stored names pack extra data after "-sepa-" separators. Part 0 is the shown name
				// and part 1 the prepared flag, true when it is "true" or "1". In the level loop,
				// part 2 is the level the spell was taken for. A name with no separator counts as
				// unprepared.
				String[] spellname=res.getString(cSI).split("-sepa-");
				boolean prepared=false;
				if (spellname.length>1){
					prepared=spellname[1].equals("true") || spellname[1].equals("1");
				}
				html+=spellDetailHtml(spellname[0],res.getString(cSSI),prepared,"-2");
			}while (res.moveToNext());
			res.close();
		}
    	
    	// One pass per spell level, 0 to 9. Each pass runs its own joined query and writes a
    	// heading only when that query returns rows.
    	for (int j=0;j<10;j++){
    		if (!databaseHelper.isDBOpen()){
    			databaseHelper.openDataBase();
    			myDb= databaseHelper.getDatabase();
    		}
    		// The join keeps only player spells that have a catalog entry. LIKE '% j%' matches any
    		// level text containing a space directly followed by the digit j, so a spell whose
    		// level text lists several classes can match more than one pass.
    		sql="SELECT player_spells.name as spellname, " +
    				"spell.level as level, " +
    				"spellid  FROM player_spells,spell " +
    				"WHERE character="+character+" AND " +
    				"spell.id=player_spells.spellid " +
    				"AND level LIKE '% "+j+"%'";
    
    		res=myDb.rawQuery(sql,null);
    		int cNI = res.getColumnIndex("spellname");
    		int cNII = res.getColumnIndex("spellid");
    		if(res.moveToFirst()){
    			// Headings read like "3 LEVEL" and are written once per pass, before the first
    			// matching row.
    			html+=sectionHeader(j+" LEVEL");
    			do{
    				String[] spellname=res.getString(cNI).split("-sepa-");
    				boolean prepared=false;
    				if (spellname.length>1){
    					prepared=spellname[1].equals("true") || spellname[1].equals("1");
    				}
    				boolean printspellname=false; 
    				// if there is a source but it is the same as the current level or it is the general source
    				// or if there is no source
    				if (((spellname.length>2) && ((spellname[2].equals(""+j)) || spellname[2].equals("-1"))) || 
    						(spellname.length<=2)){
    					printspellname=true;
    				}
    				// Example: a stored name "Light-sepa-true-sepa-0" that matches passes 0 and 2
    				// is printed only under 0. "Light-sepa-true", or any name whose source part is
    				// "-1", prints under every pass it matches.
    				if (printspellname){
    					html+=spellDetailHtml(spellname[0],res.getString(cNII),prepared,""+j);
    				}
    			}while (res.moveToNext());
    			res.close();
    		}
    	}
    	
    	// Releases the database after the last spell query of this method.
    	databaseHelper.close();
    	// Ends the table opened for the column headers, so the spells per day table, headers and
    	// all spell rows form one unit.
    	html+="\t</table>\n";
    	if(noSpells)
    		html="";
		// Starts a new printed page, then one table with a black title row and a bordered text row
		// for each stored text field. Each value sits inside a description div, so the
		// stylesheet's serif 9pt paragraph rules apply to it.
		html +="    <br style=\"page-break-after: always\">\n";
        html +="    <table border=\"0\" width=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Languages</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("languages")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        
        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Personality Traits</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("personality")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";

        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Ideals</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("ideals")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";

        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Bonds</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("bonds")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";

        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Flaws</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("flaws")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";

        html +="        <tr>\n";
        html +="            <td width=\"100%\" align=\"center\" bgcolor=\"black\">\n";
        html +="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>Miscellaneous Notes</b>\n";
        html +="                </font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("notes")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";

        html +="        <tr>\n";
        html +="            <td width=\"100%\" valign=\"top\" style=\"border: 1px solid black\">\n";
        html +="                <div class=\"description\">\n";
        html +="                    <p>"+item.allitems.get("notes")+"</p>\n";
        html +="                </div>\n";
        html +="                <font face=\"Verdana\" style=\"font-size:3pt\" color=\"black\"></font>\n";
        html +="            </td>\n";
        html +="        </tr>\n";
        
    	
    	return html;
    }
    
    /**
     * Writes the HTML sheet and returns the file, or null if anything throws, after printing the
     * stack trace. character selects rows in the per-character tables, and currenthp is printed in
     * the HP box of the combat section.
     */
    public File ExportCharacterToHTML(int character, String currenthp){
    	try { 
    		// Files go into a DnD5 folder at the root of external storage. mkdirs creates it with
    		// any missing parent folders on the first export.
    		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DnD5/");
    		String name=item.name;
    		if (!dir.exists())
    		    dir.mkdirs();
    		// The character name is the file name, so exporting the same name again replaces the
    		// previous file.
    		File file = new File(dir, name+".html");

    		if (!file.exists()) {
    			file.createNewFile();
    		}
    		// Opening the stream truncates any existing file, so a longer earlier export leaves no
    		// trailing content.
    		FileOutputStream fOut = new FileOutputStream(file);
    		// No charset is given, so the platform default is used. On Android that is UTF-8,
    		// which matches the content type declared in htmlHeader.
    		OutputStreamWriter myOutWriter = 
    				new OutputStreamWriter(fOut);
    		// The order below is part of the layout. abilityScoresHtml leaves a row open that
    		// combatStatsHtml completes, and printSkills ends with closing tags for a row and a
    		// table it does not open, so reordering or dropping a call changes the nesting of the
    		// page.
    		String html="";
    		html+=htmlHeader();
    		html+=styleSheet();
    		html+=characterInfoHtml(character);
    		html+=abilityScoresHtml();
    		html+=combatStatsHtml(currenthp);
    		html+=attacksHtml(character);
    		html+=printSkills(character);
    		html+=equipmentTable(character);
    		html+=moneyHtml(character);
    		html+=featsHtml(character);
    		html+=spellsHtml(character);
    		html+=htmlFooter();
    		
    		// The whole page is built in memory first and written once. An exception in any
    		// builder therefore skips the write and leaves the just-truncated file empty.
    		myOutWriter.append(html);
    		myOutWriter.close();
    		fOut.close();
    		return file;
    	} 
    	catch (Exception e) { 
    		e.printStackTrace();
    	} 
    	return null;
    }
    
    
    /**
     * Fills the bundled PDF form for this character and returns the written file. It returns null
     * after an IOException or DocumentException; other runtime exceptions reach the caller. Values
     * are set field by field from the item map and from the same per-character tables the HTML
     * export reads, then the form is flattened.
     */
    public File ExportCharacterToPDF(int character,String currenthp){
    	try {
    		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DnD5/");
    		String name=item.name;
    		if (!dir.exists())
    			dir.mkdirs();
    		File file = new File(dir, name+".pdf");

    		if (!file.exists()) {
    			file.createNewFile();
    		}
    		
    		// The template is read fresh from the raw resource on every export, so each export
    		// starts from the blank form and only the stamped copy goes to the output file.
    		PdfReader reader = new PdfReader(context.getResources().openRawResource(R.raw.template));
    		FileOutputStream fOut = new FileOutputStream(file);
    		
    		/**
             * fill form with info
             */
            PdfStamper stamp = new PdfStamper(reader,fOut);
            // Field names used below must match the template's form field names exactly. setField
            // skips a name with no matching field, so a misspelled name fails silently.
            AcroFields acroFields = stamp.getAcroFields();

            acroFields.getAllFields().keySet();

            acroFields.setField("Character Name",item.name);
            // Builds the same "Fighter 2 Wizard 1 " style summary as characterInfoHtml, relying on
            // ORDER BY name to keep each class's rows adjacent.
            String classes="";
    		Cursor res;
    		databaseHelper.openDataBase();
    		SQLiteDatabase myDb= databaseHelper.getDatabase();
    		String sql="SELECT * FROM player_classes WHERE character="+character+" ORDER BY name";
    		res=myDb.rawQuery(sql,null);
    		int ni=res.getColumnIndex("name");
    		int hpi=res.getColumnIndex("hp");
    		int level=0;
    		if(res.moveToFirst()){
    			int thislevel=1;
    			do {
    				level++;
    				String newstring=res.getString(ni);
    				if (!classes.contains(newstring)){
    					if (classes!=""){
    						classes+=""+thislevel + " ";
    					}
    					classes+=newstring+" ";
    					thislevel=1;
    				}
    				else{
    					thislevel++;
    				}
    				try{
    					Integer.parseInt(res.getString(hpi));
    				}catch(Exception e){}
    				
    			}while (res.moveToNext());
    			classes+=thislevel+" ";
    			res.close();
    		}
    		// The whole class summary goes into the single Character Level field.
    		acroFields.setField("Character Level",classes);
            acroFields.setField("Race", item.allitems.get("race"));
            acroFields.setField("Alignment", item.allitems.get("alignment"));
            acroFields.setField("Player", item.allitems.get("playername"));
            acroFields.setField("Deity", item.allitems.get("deity"));
            acroFields.setField("Homeland", item.allitems.get("homeland"));
            acroFields.setField("Size", item.allitems.get("bio_size"));
            acroFields.setField("Gender", item.allitems.get("bio_gender"));
            acroFields.setField("Age", item.allitems.get("bio_age"));
            acroFields.setField("Height", item.allitems.get("bio_height"));
            acroFields.setField("Weight", item.allitems.get("bio_weight"));
            acroFields.setField("Hair", item.allitems.get("bio_hair"));
            acroFields.setField("Eyes", item.allitems.get("bio_eyes"));
            acroFields.setField("Total Hp", item.allitems.get("hp"));
            acroFields.setField("Base Speed", item.allitems.get("speed"));
            acroFields.setField("First Class Experience Points",item.allitems.get("XP"));
            acroFields.setField("First Class Next Level",item.allitems.get("nextxp"));
            acroFields.setField("Copper", item.allitems.get("CP"));
            acroFields.setField("Silver", item.allitems.get("SP"));
            acroFields.setField("Gold", item.allitems.get("GP"));
            acroFields.setField("Platinum",item.allitems.get("PP"));
            acroFields.setField("Total Armor Class", item.allitems.get("ac"));
            // Modifier fields take abilityModifier's signed text, so a non-numeric score leaves
            // them empty rather than failing the export.
            acroFields.setField("Dex Modifier",abilityModifier(item.allitems.get("dex_score")));
            acroFields.setField("Total Initiative Modifier", item.allitems.get("initiative"));
            acroFields.setField("Base Attack Bonus", item.allitems.get("bab"));
            acroFields.setField("Total CMB", item.allitems.get("CMB"));
            acroFields.setField("Total CMD", item.allitems.get("CMD"));
            acroFields.setField("Total Fortitude Save", item.allitems.get("fort"));
            acroFields.setField("Total Reflex Save", item.allitems.get("ref"));
            acroFields.setField("Total Will save", item.allitems.get("will"));
            acroFields.setField("Spell Resistance", item.allitems.get("spell_resistance"));
            acroFields.setField("Ability Score Strength", item.allitems.get("str_score"));
            acroFields.setField("Str Modifier", abilityModifier(item.allitems.get("str_score")));
            acroFields.setField("Wis Modifier", abilityModifier(item.allitems.get("wis_score")));
            acroFields.setField("Con Modifier", abilityModifier(item.allitems.get("con_score")));
            acroFields.setField("Ability Modifier Strength", abilityModifier(item.allitems.get("str_score")));
            acroFields.setField("Ability Score Dexterity", item.allitems.get("dex_score"));
            acroFields.setField("Ability Modifier Dexterity", abilityModifier(item.allitems.get("dex_score")));
            acroFields.setField("Ability Score Constitution", item.allitems.get("con_score"));
            acroFields.setField("Ability Modifier Constitution", abilityModifier(item.allitems.get("con_score")));
            acroFields.setField("Ability Score Intelligence", item.allitems.get("int_score"));
            acroFields.setField("Ability Modifier Intelligence", abilityModifier(item.allitems.get("int_score")));
            acroFields.setField("Ability Score Wisdom",item.allitems.get("wis_score"));
            acroFields.setField("Ability Modifier Wisdom", abilityModifier(item.allitems.get("wis_score")));
            acroFields.setField("Ability Score Charisma", item.allitems.get("cha_score"));
            acroFields.setField("Ability Modifier Charisma", abilityModifier(item.allitems.get("cha_score")));
            // Current hit points here come from the item map's "currenthp" key.
            acroFields.setField("Wounds/Current Hp", item.allitems.get("currenthp"));
            acroFields.setField("Languages Line 1", item.allitems.get("languages"));

    		// Reuses the handle opened for the class query; nothing in between closes the
    		// database.
    		res=myDb.rawQuery("SELECT * FROM player_skills WHERE character="+character,null);
    		
    		int cLI = res.getColumnIndex("name");
    		int cCI = res.getColumnIndex("total");
    		int cDI = res.getColumnIndex("ability");
    		int cDDI = res.getColumnIndex("ranks");
    		// Position in this list decides the form field number, index plus one. Acrobatics
    		// fills the fields numbered 1, and Use Magic Device those numbered 39.
    		String [] skillnames=  {"Acrobatics","Appraise","Bluff","Climb","Craft","Craft 2","Craft 3","Diplomacy","Disable Device","Disguise","Escape Artist","Fly","Handle Animal","Heal","Intimidate","Knowledge (Arcana)","Knowledge (Dungeoneering)","Knowledge (Engineering)","Knowledge (Geography)","Knowledge (History)","Knowledge (Local)","Knowledge (Nature)","Knowledge (Nobility)","Knowledge (Planes)","Knowledge (Religion)","Linguistics","Perception","Perform","Perform 2","Profession","Profession 2","Ride","Sense Motive","Sleight of Hand","Spellcraft","Stealth","Survival","Swim","Use Magic Device"};
    		String misc="0";
    		if(res.moveToFirst()){
    			do {
    				// The ranks column stores "ranks-sepa-misc". "3-sepa-2" gives 3 ranks and misc
    				// 2, while a plain "3" gives misc "0".
    				String[] rankstemp=res.getString(cDDI).split("-sepa-");
    				if (rankstemp.length>1)
    					misc=rankstemp[1];
    				else
    					misc="0";
    				String ranks=rankstemp[0];
    				String ability=res.getString(cDI);
    				String skillname=res.getString(cLI);
    				// A single trailing "1" or "0" is removed before the lookup, so a stored
    				// "Stealth1" is looked up as "Stealth". Other endings are kept.
    				if (skillname.endsWith("1")){
    					skillname=skillname.substring(0, skillname.length()-1);
    				}
    				else if (skillname.endsWith("0")){
    					skillname=skillname.substring(0, skillname.length()-1);
    				}
    				String total=res.getString(cCI);
    				// For "Stealth" the index is 35, giving fields such as "Total Bonus 36".
    				// indexOf returns -1 for a name not in the list, which makes id 0 and targets
    				// fields numbered 0.
    				int id=Arrays.asList(skillnames).indexOf(skillname)+1;
    				acroFields.setField("Total Bonus "+id, total);
    				acroFields.setField("Ability Mod. "+id, ability);
    				// Ids 1 to 3 (Acrobatics, Appraise, Bluff) are written to "Ranks n" fields.
    				// All others, including id 0, go to "Rank n".
    				if (id<4)
    					acroFields.setField("Ranks "+id, ""+ranks);
    				else
    					acroFields.setField("Rank "+id, ""+ranks);
    				acroFields.setField("Misc Mod. "+id, ""+misc);
    			}while (res.moveToNext());
    			res.close();

    		}
    		
    		// get the custom spells
    		sql="SELECT *  FROM player_spells WHERE character="+character+" AND spellid=-1";
    		// Custom spells, stored with spellid -1, take the first name slots of level 0.
    		res=myDb.rawQuery(sql,null);
    		int cSI = res.getColumnIndex("name");
    		int cSSI = res.getColumnIndex("spellid");
    		// Their count is kept so that level 0 catalog spells start numbering after them.
    		int customSpells=res.getCount();
			if(res.moveToFirst()){
				int spellid=1;
				do{
					String[] spellname=res.getString(cSI).split("-sepa-");
					boolean prepared=false;
					if (spellname.length>1){
						prepared=spellname[1].equals("true") || spellname[1].equals("1");
					}
					
					// Slots are numbered from 1, so two custom spells fill "Spell Name Level 0 ~1"
					// and "Spell Name Level 0 ~2", each with only the shown part of the stored
					// name.
					acroFields.setField("Spell Name Level 0 ~"+spellid,spellname[0]);
					spellid++;
				}while (res.moveToNext());
				res.close();
			}
			
			// Same level passes, join and source filter as spellsHtml, but each printed spell
			// fills the next name slot for its level instead of producing a detail block.
			for (int j=0;j<10;j++){
				if (!databaseHelper.isDBOpen()){
					databaseHelper.openDataBase();
					myDb= databaseHelper.getDatabase();
				}
				sql="SELECT player_spells.name as spellname, " +
						"spell.level as level, " +
						"spellid  FROM player_spells,spell " +
						"WHERE character="+character+" AND " +
						"spell.id=player_spells.spellid " +
						"AND level LIKE '% "+j+"%'";

				res=myDb.rawQuery(sql,null);
				int cNI = res.getColumnIndex("spellname");
				if(res.moveToFirst()){
					// The slot counter restarts at 1 for each level, and at level 0 after the
					// custom spells. It only advances for spells that pass the source filter, so
					// the slots stay gap-free.
					int spellid=(j==0)?customSpells+1:1;
					do{
						String[] spellname=res.getString(cNI).split("-sepa-");
						boolean prepared=false;
						if (spellname.length>1){
							prepared=spellname[1].equals("true") || spellname[1].equals("1");
						}
						boolean printspellname=false; 
						// if there is a source but it is the same as the current level or it is the general source
						// or if there is no source
						if (((spellname.length>2) && ((spellname[2].equals(""+j)) || spellname[2].equals("-1"))) || 
								(spellname.length<=2)){
							printspellname=true;
						}
						if (printspellname){
							// Example: with two custom spells, the first level 0 catalog spell
							// goes to "Spell Name Level 0 ~3", while the first level 1 spell goes
							// to "Spell Name Level 1 ~1".
							acroFields.setField("Spell Name Level "+j+" ~"+spellid,spellname[0]);
							spellid++;
						}
					}while (res.moveToNext());
					res.close();
				}
			}

			// Feat names fill "Feat 1", "Feat 2" and so on, in query order.
			res=myDb.rawQuery("SELECT * FROM player_feats WHERE character="+character,null);
			int cFI = res.getColumnIndex("name");
			int cFDI = res.getColumnIndex("desc");
			int cFNI = res.getColumnIndex("notes");
			int feat=1;
			if(res.moveToFirst()){
				do {
					acroFields.setField("Feat "+feat,res.getString(cFI));
					feat++;
				}while (res.moveToNext());
				res.close();
			}
			// Each line of the special abilities text fills its own field, numbered from 0. Limit
			// -1 keeps trailing empty strings, so text ending in a newline also sets the next
			// field to empty.
			String[] lines=item.allitems.get("special_abilities").split("\n",-1);
			for (int j=0;j<lines.length;j++){
				acroFields.setField("Special Abilities "+j,lines[j]);
			}
			
			// Rows with equiptype 1 are weapons and fill the weapon name, attack, damage and
			// critical slots. Any other value is treated as an AC item. Each kind has its own slot
			// counter starting at 1, so the third row can be "Weapon Name Slot 1" after two AC
			// items.
			res=myDb.rawQuery("SELECT * FROM player_equip WHERE character="+character+" ORDER BY equiptype",null);
			int cEDINI = res.getColumnIndex("name");
			int cEDITI = res.getColumnIndex("type");
			int cEDIAI = res.getColumnIndex("attack");
			int cEDIDI = res.getColumnIndex("damage");
			int cEDICI = res.getColumnIndex("critical");
			int cEDINI2 = res.getColumnIndex("notes");
			int cET = res.getColumnIndex("equiptype");
			int ac=0,weapon=0;

			if(res.moveToFirst()){
				do{
					if(res.getInt(cET)==1){
						weapon++;
						acroFields.setField("Weapon Name Slot "+weapon,res.getString(cEDINI));
						acroFields.setField("Attack Bonus slot "+weapon,res.getString(cEDIAI));
						acroFields.setField("Damage Slot "+weapon,res.getString(cEDIDI));
						acroFields.setField("Critical Slot "+weapon,res.getString(cEDICI));

					}
					else{
						ac++;
						acroFields.setField("AC Items Slot "+ac,res.getString(cEDINI));
						// AC items use the attack column as their bonus and the critical column as
						// spell failure, the same columns armorHtml gets for those values from
						// attacksHtml.
						acroFields.setField("Bonus "+ac,res.getString(cEDIAI));
						acroFields.setField("Spell Failure "+ac,res.getString(cEDICI));
					}
				}while(res.moveToNext());
				res.close();
			}
			// Carried items fill "Item n" with the name and "WT. n" with the amount column,
			// numbered from 1 in query order.
			res=myDb.rawQuery("SELECT * FROM player_items WHERE character="+character,null);
			
			int cII = res.getColumnIndex("name");
			int cIII = res.getColumnIndex("itemid");
			int cINI = res.getColumnIndex("amount");

			if(res.moveToFirst()){
				int itempos=1;
				do {
					acroFields.setField("Item "+itempos,res.getString(cII));
					acroFields.setField("WT. "+itempos,res.getString(cINI));
					itempos++;
				}while (res.moveToNext());
				res.close();
			}


            // Closes the database after the last query, before the form is flattened and written.
            databaseHelper.close();
    		
            // this flattens the form
                stamp.setFormFlattening(true);
                // Flattening turns every filled field into fixed page content, so the saved PDF no
                // longer works as an editable form. close completes the document and writes it to
                // fOut.
                stamp.close();
                reader.close();
                return file;
    	}
    	catch (IOException e){
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    	// Reached after either caught exception. By then the output file may already exist with
    	// partial or no content.
    	return null;
    }
    /**
     * Builds the skills cell: a title row and column headers, one skillRow per player_skills row
     * for the character, then footnotes. It starts with a bare table cell and ends with closing
     * tags for a row and a table it does not open, so its markup fits only at its place in
     * ExportCharacterToHTML.
     */
    public String printSkills(int character){
    	String skills="";
    	skills+="            <td colspan=\"3\" valign=\"top\">\n";
    	skills+="                <br>\n";
    	skills+="                <table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n";
    	skills+="                    <tr>\n";
    	skills+="                        <td bgcolor=\"black\" align=\"center\"></td>\n";
    	skills+="                        <td colspan=\"4\" bgcolor=\"black\" align=\"left\">\n";
    	skills+="                            <font face=\"Verdana\" style=\"font-size: 12pt\" color=\"white\"><b>SKILLS</b>\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td colspan=\"2\" bgcolor=\"black\" align=\"center\">\n";
    	skills+="                            <font face=\"Verdana\" style=\"font-size: 8pt\" color=\"white\"><b>Max\n";
    	skills+="\t\t\t\t\t\t\t<br>Ranks\n";
    	skills+="\t\t\t\t\t\t</b>\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td colspan=\"3\" style=\"border: 4px solid black\" align=\"center\">\n";
    	skills+="                            <font face=\"Verdana\" style=\"font-size: 9pt\"><b>\n";
    	skills+="\t\t\t\t\t\t\t</b>\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                    </tr>\n";
    	
    	skills+="                    <tr>\n";
    	skills+="                        <td colspan=\"10\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" style=\"font-size: 4pt\">\n";
    	skills+="                                <br>\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                    </tr>\n";
    	skills+="                    <tr>\n";
    	skills+="                        <td align=\"center\" width=\"2%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" style=\"font-size: 4pt\">\n";
    	skills+="                                <br>\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td align=\"left\" valign=\"bottom\" width=\"45%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">SKILL NAME</font>\n";
    	skills+="                        </td>\n";    	
    	skills+="                        <td align=\"center\" valign=\"bottom\" width=\"13%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">KEY\n";
    	skills+="                                <br>ABILITY</font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">TOTALL\n";
    	skills+="                            </font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td bgcolor=\"black\">\n";
    	skills+="                            <br>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">RANKS</font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td bgcolor=\"black\">\n";
    	skills+="                            <br>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">ABILITY\n";
    	skills+="                                <br>MOD</font>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td bgcolor=\"black\">\n";
    	skills+="                            <br>\n";
    	skills+="                        </td>\n";
    	skills+="                        <td align=\"center\" valign=\"bottom\" width=\"10%\" bgcolor=\"black\">\n";
    	skills+="                            <font face=\"Verdana\" color=\"white\" style=\"font-size: 7pt\">MISC\n";
    	skills+="                                <br>MOD</font>\n";
    	skills+="                        </td>\n";
    	skills+="                    </tr>\n";
    	Cursor res;
		databaseHelper.openDataBase();
		SQLiteDatabase myDb= databaseHelper.getDatabase();
		res=myDb.rawQuery("SELECT * FROM player_skills WHERE character="+character,null);
		// Striping starts gray here, so the first skill row is shaded, unlike equipmentTable,
		// whose first row is white.
		boolean colorgray=true;
		int cSNI = res.getColumnIndex("name");
		int cSCI = res.getColumnIndex("total");
		int cSDI = res.getColumnIndex("ability");
		int cSDDI = res.getColumnIndex("ranks");

		if(res.moveToFirst()){
			do {
				// Same "ranks-sepa-misc" packing the PDF export reads. misc defaults to "0" when
				// there is no separator.
				String[] rankstemp=res.getString(cSDDI).split("-sepa-");
				String misc="0";
				if (rankstemp.length>1)
					misc=rankstemp[1];
				String ranks=rankstemp[0];
				// The stored total, ability abbreviation, ranks and misc go straight into the row.
				// Only the ability modifier is recomputed, inside skillRow, from the item map.
				skills+=skillRow(res.getString(cSNI),res.getString(cSCI),res.getString(cSDI),ranks,misc,colorgray);
				colorgray= !colorgray;
			}while (res.moveToNext());
			res.close();
		}
		databaseHelper.close();
    	skills+="\t\t\t\t</tr>\n";
    	skills+="                </table>\n";
    	skills+="                <font face=\"Verdana\" style=\"font-size: 5pt\">Skills marked with\n";
    	skills+="                    <font face=\"Wingdings\" style=\"font-size: 8pt\">n</font>can be used untrained.</font>\n";
    	skills+="                <font face=\"Verdana\" style=\"font-size: 5pt\">* armor check penalty, if any, applies.</font>\n";
    	skills+="                <font face=\"Verdana\" style=\"font-size: 5pt\">** Double armor penalty</font>\n";
    	skills+="                <br>\n";
    	skills+="            </td>\n";
    	skills+="        </tr>\n";
    	
    	
    	skills+="    </table>";

    	return skills;
    }
    /**
     * Renders one armor entry as two small tables: the name beside the armor bonus, max dex bonus
     * and spell failure values, then type and notes. attacksHtml passes the attack, damage and
     * critical columns into the three value slots.
     */
    private String armorHtml(String name,String type,String armorBonus,String maxDexBonus,String spellFailure,String notes){
    	String html="";
    	html+="<br/>";
    	html+="\n<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
    		html+="\n                    <tr>";
    	    		html+="\n                        <td rowspan=\"2\" colspan=\"3\" width=\"30%\" align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>"+name+"</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"24%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>ARMOR BONUS</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>MAX DEX BONUS</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>SPELL FAILURE</b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	    	html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+armorBonus+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+maxDexBonus+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+spellFailure+"<br></b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n                <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
    		html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"black\" width=\"25%\" class=\"v6w\"><b>TYPE</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"black\" width=\"75%\" class=\"v6w\"><b>NOTES</b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	    	html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+type+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+notes+"<br></b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	return html;
    }
    
    /**
     * Renders a coin row for CP, SP, EP, GP and PP from the item map, plus an empty Misc row. It
     * reads no database rows.
     */
    private String moneyHtml(int character){
    	String str="<table bgcolor='white' border='0' cellpadding='3' cellspacing='0' width='100%'><tbody>";	
		str+="       <tr><td colspan='5' class='v8w' align='center' bgcolor='black'><b>MONEY</b></td></tr><tr><td width='25%'></td><td width='25%'></td><td width='25%'></td><td width='25%'>";
		str+="       </td></tr><tr><td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> CP - </b>"+item.allitems.get("CP")+"<br></td>";
		str+="       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> SP - </b>"+item.allitems.get("SP")+"<br></td>";
		str+="       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> EP - </b>"+item.allitems.get("EP")+"<br></td>";
		str+="       <td style='border-left: 1px solid black; border-bottom: 1px solid black' class='v7'><b> GP - </b>"+item.allitems.get("GP")+"<br></td>";
		str+="       <td style='border-left: 1px solid black; border-bottom: 1px solid black; border-right: 1px solid black' class='v7'><b> PP - </b>"+item.allitems.get("PP")+"<br></td>";
		str+="       </tr><tr><td colspan='5' style='border-left: 1px solid black; border-bottom: 1px solid black; border-right: 1px solid black' class='v7'><b> Misc - </b></td>";
		str+="       </tr></tbody></table>";
		return str;
    }

    /**
     * Renders one skill line laid out as total = ranks + ability modifier + misc. second selects
     * the gray background used for alternate rows.
     */
    private String skillRow(String name,String total,String ability, String ranks,String misc,boolean second){
    	String row="";
    	// Builds the item map key from the skill's ability, so "DEX" or "Dex" becomes "dex_score".
    	String abStr=ability.toLowerCase()+"_score";
    	int abScr=0;
    	try{ 
    		// Same halve-and-floor rule as abilityModifier, but kept as an int without a sign. A
    		// score of 14 gives 2 and 7 gives -2, while a missing or non-numeric score leaves 0.
    		abScr=(int) Math.floor((float)(Integer.parseInt(item.allitems.get(abStr))-10)/2);
		}
    	catch(Exception e){}
    	if (second)
    		row+="                    <tr bgcolor=\"#DDDDDD\">\n";
    	else
    		row+="                    <tr>\n";
    	row+="                        <td align=\"left\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 7pt\">\n";
    	row+="                                <font face=\"Wingdings\" style=\"font-size: 8pt\"></font>\n";
    	row+="                                <br>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"left\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 7pt\">"+name+"</font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 6pt\">"+ability+"\n";
    	row+="                                <br>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 6pt\"><b>"+total+"</b>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>=</b>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 6pt\">\n";
    	row+="                                "+ranks+"<br>\n"; //get the total ranks;
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>+</b>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 6pt\"><b>"+ abScr + "<br></b>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 7pt\"><b>+</b>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                        <td align=\"center\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\" valign=\"bottom\">\n";
    	row+="                            <font face=\"Verdana\" style=\"font-size: 6pt\">\n";
    	row+="                                "+misc+"<br>\n";
    	row+="                            </font>\n";
    	row+="                        </td>\n";
    	row+="                    </tr>";
    	
    	  
    	return row;
    }
    
    /**
     * Lists feat names for the character, one bordered row each, inside the left half of a
     * three-column table whose other columns are only width spacers.
     */
    private String featsHtml(int character){
    	String html="";
    	html+="<table border=\"0\" cellpadding=\"0\" cellspacing=\"4\" width=\"100%\" bgcolor=\"white\">\n";
    	html+="        <tr>\n";
    	html+="            <td width=\"50%\"></td>\n";
    	html+="            <td width=\"25%\"></td>\n";
    	html+="            <td width=\"25%\"></td>\n";
    	html+="        </tr>\n";
    	html+="        <tr>\n";
    	html+="\t\t\t<td valign=\"top\">\n";
    	html+="                <table border=\"0\" cellpadding=\"3\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";
    	html+="                    <tr>\n";
    	html+="                        <td align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>FEATS</b>\n";
    	html+="                        </td>\n";
    	html+="                    </tr>\n";
    	Cursor res;
		databaseHelper.openDataBase();
		SQLiteDatabase myDb= databaseHelper.getDatabase();
		res=myDb.rawQuery("SELECT * FROM player_feats WHERE character="+character,null);
		int cNI = res.getColumnIndex("name");

		if(res.moveToFirst()){
			do {
				html+="                    <tr>\n";
				html+="                        <td style=\"border-left: 1px solid black; border-right: 1px solid black; border-top: 1px solid black\" class=\"v8\">\n";
				html+="                            <span style=\"margin-left:1ex\">"+res.getString(cNI)+"</span>\n";
				html+="                        </td>\n";
				html+="                    </tr>\n";
			}while (res.moveToNext());
			res.close();
		}
		databaseHelper.close();
		// This extra empty row has only a top border and draws the bottom line under the last
		// feat, since feat rows have no bottom border.
		html+="                    <tr>\n";
		html+="                        <td style=\" border-top: 1px solid black\" class=\"v8\">\n";
		html+="                            <span style=\"margin-left:1ex\"></span>\n";
		html+="                        </td>\n";
		html+="                    </tr>\n";
    	
    	html+="                </table>\n";
    	html+="            </td>\n";
    	
    	html+=" \t\t</tr>\n";
    	html+=" </table>\n";
    	// The page break puts the spell pages that follow on a new printed page, with blank lines
    	// at its top.
    	html+=" <br style=\"page-break-after: always\">\n";
    	html+=" <br/><br/><br/><br/><br/><br/>\n";
 
    	return html;
    }
	/**
	 * Writes the equipment title and column captions, then appends one equipmentRow per
	 * player_items row for the character.
	 */
	private String equipmentTable(int character){
		String table="";
		table+="\t\t<table border=\"0\" cellpadding=\"2\" cellspacing=\"0\" width=\"100%\" bgcolor=\"white\">\n";
		table+="        <tr>\n";
		table+="            <td width=\"50%\"></td>\n";
		table+="            <td width=\"15%\"></td>\n";
		table+="            <td width=\"15%\"></td>\n";
		table+="            <td width=\"15%\"></td>\n";
		table+="        </tr>\n";
		table+="        <tr>\n";
		table+="            <td align=\"center\" colspan=\"4\" bgcolor=\"black\" class=\"v9w\"><b>EQUIPMENT</b>\n";
		table+="            </td>\n";
		table+="        </tr>\n";
		table+="        <tr>\n";
		table+="            <td align=\"center\" style=\"border-left: 2px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
		table+="                ITEM\n";
		table+="            </td>\n";
		table+="            <td align=\"center\" style=\"border-left: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
		table+="                QTY\n";
		table+="            </td>\n";
		table+="            <td align=\"center\" style=\"border-left: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
		table+="                COST (ea.)\n";
		table+="            </td>\n";
		table+="            <td align=\"center\" style=\"border-left: 1px solid black;border-right: 1px solid black; border-bottom: 1px solid black\" class=\"v8\">\n";
		table+="                WEIGHT\n";
		table+="            </td>\n";
		table+="            \n";
		table+="        </tr>";
		Cursor res;
		databaseHelper.openDataBase();
		SQLiteDatabase myDb= databaseHelper.getDatabase();
		res=myDb.rawQuery("SELECT * FROM player_items WHERE character="+character,null);
		// Striping starts white here, so the first item row is unshaded.
		boolean colorgray=false;
		int cII = res.getColumnIndex("name");
		int cIII = res.getColumnIndex("itemid");
		int cINI = res.getColumnIndex("amount");

		if(res.moveToFirst()){
			do {
				// Passes the item's catalog id, which equipmentRow uses to look up cost and
				// weight.
				table+=equipmentRow(res.getString(cII),res.getString(cIII),res.getString(cINI),colorgray);
				colorgray= !colorgray;
			}while (res.moveToNext());
			res.close();
		}
		databaseHelper.close();

		return table;
	}
	/**
	 * Full-width black heading row used for the spell section titles. colspan 11 covers all seven
	 * spell columns.
	 */
	private String sectionHeader(String title){
    	String html="";
    	html+="        <tr>\n";
    	html+="            <td colspan=\"11\" width=\"100%\" bgcolor=\"black\" align=\"center\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:9pt\" color=\"white\"><b>"+title+"\n";
    	html+="\t\t\t\t\t\t\t\t\t</b>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="        </tr>\n";
    	return html;
	}
	
    /**
     * Renders one item line with name, quantity, cost each and weight. Cost and weight come from
     * the item catalog only when the row has a catalog id.
     */
    private String equipmentRow(String name, String id,String amount, boolean colorgray){	
    	String row="";
    	if (colorgray)
    		row+="\t\t<tr bgcolor=\"#DDDDDD\">\n";
    	else
    		row+="\t\t<tr>\n";
		row+="            <td style=\"border-left: 2px solid black; border-bottom: 1px solid black\">\n";
		row+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">\n";
		row+="                    <span style=\"margin-left: 1ex\">"+name+"\n";
		row+="                        <br>\n";
		row+="                    </span>\n";
		row+="                </font>\n";
		row+="            </td>\n";
		row+="            <td align=\"center\" style=\"border-bottom: 1px solid black; border-left: 1px solid black\">\n";
		row+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+amount+"</font>\n";
		row+="            </td>\n";
		String weight="";
		String cost="";
		// An id of "-1" marks an item with no catalog entry, so no query runs and cost and weight
		// stay empty.
		if (!id.equals("-1")){
			// The trimmed id is quoted as an SQL string literal, so " 12 " is queried as '12'. If
			// no catalog row matches, cost and weight stay empty.
			String idString = DatabaseUtils.sqlEscapeString(id.trim()); 
			databaseHelper.openDataBase();
			SQLiteDatabase myDb = databaseHelper.getDatabase();
			String sql = "SELECT * FROM item WHERE id = "+idString+" LIMIT 1";
			Cursor res = myDb.rawQuery(sql, null);
			if (res.moveToFirst()) {
				int itemweightIndex = res.getColumnIndex("weight");
				int itemcostIndex = res.getColumnIndex("cost");
				weight=res.getString(itemweightIndex);
				cost=res.getString(itemcostIndex);
			}
			if (cost=="null") cost="";
			if (weight =="null") weight="";
			res.close();
			databaseHelper.close();
		}
		row+="            <td align=\"right\" style=\"border-bottom: 1px solid black; border-left: 1px solid black\">\n";
		row+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+cost+"</font>\n";
		row+="            </td>\n";
		row+="            <td align=\"center\" style=\"border-right: 1px solid black; border-left: 1px solid black; border-bottom: 1px solid black\">\n";
		row+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+weight+"\n";
		row+="                    <br>\n";
		row+="                </font>\n";
		row+="            </td>\n";
		row+="        </tr>";

    	
    	return row;
    }
    

    
    /**
     * Completes the row left open by abilityScoresHtml with the combat cell (HP, wounds, speed,
     * AC), then closes that row. It adds a new row with the initiative and proficiency tables and
     * closes the outer table at the end.
     */
    private String combatStatsHtml(String currenthp){
    	String html="";
    	html+="\n\t\t\t\t<td colspan=\"5\" valign=\"top\">";
    	html+="\n                <table border=\"0\" width=\"100%\">";
    	html+="\n                    <tr valign=\"bottom\">";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" valign=\"bottom\" class=\"v4\"><b>TOTAL</b>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"6\" align=\"center\" class=\"v4\">";
    	html+="\n                            WOUNDS/CURRENT HP";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
    	html+="\n                            SUBDUAL DAMAGE";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
    	html+="\n                            DAMAGE REDUCTION";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" align=\"center\" class=\"v4\">";
    	html+="\n                            HIT DIE TYPE";
    	html+="\n                        </td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td colspan=\"5\" align=\"center\" class=\"v4\"><b>SPEED</b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td height=\"20\" align=\"center\" bgcolor=\"black\" class=\"v9w\"><b>HP</b>";
    	html+="\n                        </td>";
    	// The HP box shows the currenthp argument passed to ExportCharacterToHTML, not a value
    	// from the item map.
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>"+currenthp+"</b>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"6\" style=\"border: 1px solid black\">";
    	html+="\n                            <br>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" style=\"border: 1px solid black\">";
    	html+="\n                            <br>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"4\" align=\"center\" style=\"border: 1px solid black\" class=\"v8\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td colspan=\"5\" align=\"center\" style=\"border: 1px solid black\" class=\"v6\"><b></b>";
    	html+="\n                        </td>";
    	// Speed is the stored "speed" text. The wound, subdual, damage reduction and hit die boxes
    	// before it are emitted empty.
    	html+="\n                        <td colspan=\"7\" align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>"+item.allitems.get("speed")+"</b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td width=\"11%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
		html+="\n                        <td width=\"2%\"></td>";
		html+="\n                        <td width=\"2%\"></td>";
		html+="\n                        <td width=\"5%\"></td>";
		html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                        <td width=\"2%\"></td>";
    	html+="\n                        <td width=\"5%\"></td>";
    	html+="\n                    </tr>";
    	html+="\n                    <span class=\"v4\">";
    	html+="\n                        <br>";
    	html+="\n                    </span>";
    	html+="\n                    <tr>";
    	html+="\n                        <td align=\"center\" height=\"20\" bgcolor=\"black\" class=\"v9w\"><b>AC</b>";
    	html+="\n                        </td>";
    	// AC shows the stored "ac" value. The cells after it in this row hold no values.
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>"+item.allitems.get("ac")+"</b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\">";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\">";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v7\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td rowspan=\"2\"></td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td rowspan=\"2\"></td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td rowspan=\"2\"></td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td rowspan=\"2\"></td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                        <td rowspan=\"2\"></td>";
    	html+="\n                        <td align=\"center\" class=\"v9\"><b><br></b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" valign=\"top\" class=\"v6\">TOTAL</td>";
    	html+="\n                        <td align=\"center\" class=\"v4\">";
    	html+="\n                            </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\">";
    	html+="\n                        </td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"></td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"> </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"> </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\">  </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"> </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"> </td>";
    	html+="\n                        <td align=\"center\" class=\"v4\"> </td>";
    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n            </td>";
    	html+="\n        </tr>";
    	html+="\n        <tr>";
    	html+="\n            <td align=\"right\" valign=\"top\">";
    	html+="\n                <span class=\"v4\">";
    	html+="\n                    <br>";
    	html+="\n                </span>";
    	html+="\n                <table align=\"center\" width=\"100%\">";
    	html+="\n                    <tr>";
    	html+="\n                        <td colspan=\"5\" height=\"20\" align=\"center\" bgcolor=\"black\" class=\"v9w\"><b>INITIATIVE</b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>";
    	// The initiative total is the stored "initiative" value. It is shown next to the dex
    	// modifier and a misc modifier worked out from both.
    	html+="\n\t\t\t\t\t\t"+item.allitems.get("initiative");
		html+="\n\t\t\t\t\t\t</b>";
		html+="\n                        </td>";
		html+="\n                        <td align=\"center\" class=\"v7\"><b>+</b>";
		html+="\n                        </td>";
		html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>"+abilityModifier(item.allitems.get("dex_score")) +
				"</b>";
		html+="\n                        </td>";
		html+="\n                        <td align=\"center\" class=\"v7\"><b>+</b>";
		html+="\n                        </td>";
		html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v9\"><b>";
		// Misc is the stored initiative minus the dex modifier. With initiative "5" and dex score
		// 14, the modifier is "+2", which parseInt accepts with its plus sign, so the cell shows
		// 3. If either part fails to parse, including an empty modifier, the cell is left empty.
		int initms;
		try{
			initms=Integer.parseInt(item.allitems.get("initiative"))-
					Integer.parseInt(abilityModifier(item.allitems.get("dex_score")));

			html+="\n"+initms;
		}catch(Exception e){}
		
    	
    	html+="\n </b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	html+="\n                        <td align=\"center\" valign=\"top\" class=\"v7\">TOTAL</td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" valign=\"top\" class=\"v5\">DEX MOD</td>";
    	html+="\n                        <td></td>";
    	html+="\n                        <td align=\"center\" class=\"v5\">MISC MOD</td>";
    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n                <table align=\"center\" width=\"100%\">";
    	html+="\n                    <tr>";
    	html+="\n                        <td align=\"center\" height=\"20\" bgcolor=\"black\" class=\"v9w\"><b>PROFICIENCY BONUS</b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                    <tr>";
    	// The proficiency bonus is printed exactly as stored under "proficiency".
    	html+="\n                        <td align=\"center\" style=\"border: 1px solid black\" class=\"v10\"><b>"+item.allitems.get("proficiency")+"</b>";
    	html+="\n                        </td>";
    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n            </td>";
    	html+="\n        </tr>";
    	html+="\n  </table>";
    	return html;
    }
    
    /**
     * Renders one spell as three table rows. The first holds the prepared mark, name, DC, save,
     * casting time, duration and range. The second holds resistance, components and school, and
     * the third the description. Details come from the spell table by id unless id is "-1".
     */
    private String spellDetailHtml(String name, String id,boolean prep,String level){
    	String range="";
    	String spell_resistance ="";
    	String description ="";
    	String material_components ="";
    	String school ="";
    	String spellcraft_dc ="";
    	String saving_throw ="";
    	String casting_time ="";
    	String duration ="";
    	// A custom spell's "-1" skips the lookup, so every detail cell prints empty.
    	if (!id.equals("-1")){
    		SQLiteDatabase myDb;
    		databaseHelper.openDataBase();
    		myDb= databaseHelper.getDatabase();
    		String sql="SELECT * FROM spell WHERE id="+id;
    		Cursor res=myDb.rawQuery(sql,null);
    		int cCI = res.getColumnIndex("spellcraft_dc");
    		int cDI = res.getColumnIndex("saving_throw");
    		int cEI = res.getColumnIndex("casting_time");
    		int cFIt = res.getColumnIndex("duration");
    		int cGI = res.getColumnIndex("range");
    		int cHI = res.getColumnIndex("description");
    		int cII = res.getColumnIndex("spell_resistance");
    		int cRI = res.getColumnIndex("material_components");
    		int cFI = res.getColumnIndex("school");

    		// The loop copies every returned row, so if several rows share the id, the last one's
    		// values win.
    		if(res.moveToFirst()){
    			do {
    				spellcraft_dc = res.getString(cCI);
    				saving_throw = res.getString(cDI);
    				casting_time = res.getString(cEI);
    				duration = res.getString(cFIt);
    				range = res.getString(cGI);
    				description = res.getString(cHI);
    				spell_resistance = res.getString(cII);
    				material_components = res.getString(cRI);
    				school = res.getString(cFI);
    			}while (res.moveToNext());
    			res.close();
    		}

    		// Closes the database after every lookup, which is why spellsHtml checks isDBOpen and
    		// reopens it before its next query.
    		databaseHelper.close();
    	}
    	String html="";
    	html+="        <tr>\n";
    	// This cell spans the spell's three rows, so the prepared mark sits beside all of them and
    	// its bottom border closes the entry.
    	html+="            <td width=\"5%\" align=\"center\" rowspan=\"3\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">";
    	// Prepared spells get a "1" in the PREP column; unprepared ones leave it blank.
    	if (prep)
    		html+="1";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><b>"+name+"</b>\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+spellcraft_dc+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+saving_throw+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+casting_time+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+duration+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td>\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\">"+range+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="        </tr>\n";

    	html+="        <tr>\n";
    	html+="            <td colspan=\"2\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Spell Resistance:</i>"+spell_resistance+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td colspan=\"3\" align=\"left\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Components:</i>"+material_components+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="            <td colspan=\"2\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>School:</i>"+school+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="        </tr>\n";
    	html+="        <tr>\n";
    	html+="            <td colspan=\"7\" align=\"left\" style=\"border-bottom-width:1px; border-bottom: 1pt solid black\">\n";
    	html+="                <font face=\"Verdana\" style=\"font-size:8pt\" color=\"black\"><i>Desc:</i>"+description+"\n";
    	html+="                    <br>\n";
    	html+="                </font>\n";
    	html+="            </td>\n";
    	html+="        </tr>\n";
    	return html;
    }
    
    /**
     * Emits one block per player_equip row: weaponHtml for equiptype 1 and armorHtml for anything
     * else. Each block is a standalone table, and the blocks are returned joined.
     */
    private String attacksHtml(int character){
    	Cursor res;
    	databaseHelper.openDataBase();
    	SQLiteDatabase myDb= databaseHelper.getDatabase();
    	// ORDER BY equiptype keeps rows of the same type together, so blocks come out grouped by
    	// type rather than in entry order.
    	res=myDb.rawQuery("SELECT * FROM player_equip WHERE character="+character+" ORDER BY equiptype",null);
		int cEDINI = res.getColumnIndex("name");
		int cEDITI = res.getColumnIndex("type");
		int cEDIAI = res.getColumnIndex("attack");
		int cEDIDI = res.getColumnIndex("damage");
		int cEDICI = res.getColumnIndex("critical");
		int cEDINI2 = res.getColumnIndex("notes");
		int cET = res.getColumnIndex("equiptype");
		String weapon="";
		if(res.moveToFirst()){
			do{
				if(res.getInt(cET)==1){
		
		    		weapon+=weaponHtml (res.getString(cEDINI),
		    	    		res.getString(cEDITI),
		    	    		res.getString(cEDIAI),
		    	    		res.getString(cEDIDI),
		    	    		res.getString(cEDICI),
		    	    		res.getString(cEDINI2)
		    	    		);
				}
				else{
					// Armor rows use the weapon columns. Attack becomes the armor bonus, damage
					// the max dex bonus and critical the spell failure, matching the PDF export's
					// use of attack and critical for AC items.
					weapon+=armorHtml (res.getString(cEDINI),
    	    		res.getString(cEDITI),
    	    		res.getString(cEDIAI),
    	    		res.getString(cEDIDI),
    	    		res.getString(cEDICI),
    	    		res.getString(cEDINI2)
    	    		);
				}

			}while(res.moveToNext());
			res.close();
			
		}
		
		// Releases the database after the last equipment row.
		databaseHelper.close();
    	return weapon;
    }
	/**
	 * Renders one weapon entry with the same two-table layout as armorHtml, headed TOTAL ATTACK
	 * BONUS, DAMAGE and CRITICAL, followed by type and notes.
	 */
	private String weaponHtml(String name,String type,String attackBonus,String damage,String crit,String notes){
    	String html="";
    	html+="<br/>";
    	html+="\n\t\t\t\t\t<table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
    		html+="\n                    <tr>";
    	    		html+="\n                        <td rowspan=\"2\" colspan=\"3\" width=\"30%\" align=\"center\" bgcolor=\"black\" class=\"v8w\"><b>"+name+"</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"24%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>TOTAL ATTACK BONUS</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>DAMAGE</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td width=\"18%\" align=\"center\" bgcolor=\"black\" class=\"v6w\"><b>CRITICAL</b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	    	html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+attackBonus+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+damage+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+crit+"<br></b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	html+="\n                <table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"98%\">";
    		html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"black\" width=\"25%\" class=\"v6w\"><b>TYPE</b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"black\" width=\"75%\" class=\"v6w\"><b>NOTES</b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	    	html+="\n                    <tr>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+type+"<br></b>";
    	    		html+="\n                        </td>";
    	    		html+="\n                        <td align=\"center\" bgcolor=\"white\" style=\"border: 1px solid black\" class=\"v8\"><b>"+notes+"<br></b>";
    	    		html+="\n                        </td>";
    	    	html+="\n                    </tr>";
    	html+="\n                </table>";
    	return html;
    }

    /**
     * Closes the body opened by characterInfoHtml and the document opened by htmlHeader, so it
     * must stay the last fragment.
     */
    private String htmlFooter(){
    	String html="";
    	html+="</body></html>";
    	return html;
    }
}

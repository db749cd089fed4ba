package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.jalridor.apps.ddpf.R;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper
{
	@SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
	private String databaseFilePath = databaseDirectory + "dnd35.sandg";
	private ContentValues firstValues = new ContentValues();
	private ContentValues secondValues = new ContentValues();
	private ContentValues thirdValues = new ContentValues();
	private ContentValues fourthValues = new ContentValues();
	private ContentValues equipValues = new ContentValues();

	private SQLiteDatabase database;
	private final Context context;

	/**
	 * All eight keys are put on every call, so the shared equipValues never carries a stale column
	 * from an earlier weapon into this insert. equiptype 1 marks the row as a weapon.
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
			// Flag 16 is SQLiteDatabase.NO_LOCALIZED_COLLATORS combined with OPEN_READWRITE (0),
			// so the file is opened writable. It must already exist, because CREATE_IF_NECESSARY
			// is not set.
			database = SQLiteDatabase.openDatabase(databaseFilePath, null, 16);
			database.insert("player_equip", null, equipValues);
			database.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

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

		// The encoding argument is null, so this plain message relies on the WebView default.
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

	public void showPopup(Activity a, String itemName, String table) {

		// The name is trimmed and upper-cased before quoting, so the lookup only matches rows
		// whose name column holds that exact upper-case form. sqlEscapeString wraps the value in
		// single quotes and doubles any quote inside it.
		String itemNamePrepared = DatabaseUtils.sqlEscapeString(itemName
				.trim().toUpperCase());
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// The table name is joined into the SQL as given, so callers must pass an existing table
		// name. Only the first matching row is read, because of LIMIT 1.
		String selectQuery = "SELECT * FROM " + table + " WHERE name = " + itemNamePrepared + " LIMIT 1";
		Cursor cursor = database.rawQuery(selectQuery, null);
		String html;
		String title;

		if (cursor.moveToFirst()) {
			int fullTxtColumn = cursor.getColumnIndex("full_text");
			title = cursor.getString(cursor.getColumnIndex("name"));
			html = cursor.getString(fullTxtColumn);
			html = encodeSpecialChars(html);
			if (table.equals("spell")) {
				// This fallback runs only for spells whose full_text is empty. Every column read
				// below is compared with equals, so each must be non-null here or the call throws.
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

					// The built page replaces the empty full_text. The title comes from the row
					// name, not from itemName.
					html = "</h1><b>" + title + ": </b></h1>";
					if (!school.equals(""))
						html += "<br/><i>" + school + "</i>";
					if (!level.equals(""))
						html += "<br/><b>" + a.getString(R.string.byLevel) + " </b> "
								+ level;
					if (!components.equals(""))
						html += "<br/><b>" + a.getString(R.string.components) + ": </b> "
								+ components;
					if (!casting_time.equals(""))
						html += "<br/><b>" + a.getString(R.string.casting_time) + ": </b> "
								+ casting_time;
					if (!range.equals(""))
						html += "<br/><b>" + a.getString(R.string.attack_range) + ": </b> "
								+ range;
					if (!duration.equals(""))
						html += "<br/><b>" + a.getString(R.string.duration) + ": </b> "
								+ duration;
					if (!description.equals(""))
						html += "<p>" + description + "<p>";
					if (!to_develop.equals(""))
						html += "<p>" + to_develop + "<p>";
					// The assembled page is encoded again as a whole, including the labels taken
					// from string resources.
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
		// Only the stored value "1" selects the dark theme. A missing preference or any other
		// value gives the light theme.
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
		// Links starting with "http", which covers https, are handed to an external viewer through
		// the helper's own context, not the Activity. Every URL returns true, so the WebView
		// itself never navigates away from the popup.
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
		// This is final so the delayed Runnable can read it after the method returns.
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
		// The cursor and database are closed only after all row values have been copied into title
		// and html. The delayed load below needs neither of them.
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
		// The page is loaded 500 ms after show(), on the thread that created the Handler. A null
		// base URL and utf-8 encoding are passed with it.
		h.postDelayed (r, 500);
	}

	public void showPopupById(Activity a, String itemName, String table) {

		// The id is trimmed and quoted as a text literal but not upper-cased, unlike the name
		// lookup in showPopup.
		String itemNamePrepared = DatabaseUtils.sqlEscapeString(itemName.trim());
		database = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		// The table name is joined as given, so it must name an existing table with an id column.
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
				// For spells the encoded full_text is always discarded and rebuilt. school and
				// level are added even when null, which shows as the word "null". full_text is
				// then appended at the end as raw stored text.
				html = "</h1><b>" + title + ": </b></h1>";
				html += "<br/><i>" + cursor.getString(cursor.getColumnIndex("school")) + "</i>";
				html += "<br/><i>" + cursor.getString(cursor.getColumnIndex("level")) + "</i>";
				// Each optional field is added only when it is neither null nor empty. A missing
				// value therefore leaves out both its label and its value.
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
				// Rows with reference "User" or "Usergen" always keep their own full_text. The
				// reference column must not be null here.
				if (!reference.equals("User") && !reference.equals("Usergen")) {
					// A stat block is built only when full_text is empty or holds the literal
					// "None". Otherwise the stored text is shown unchanged.
					if (html.equals("") || html.equals("None")) {
						// The "ch" column is shown after the "CR" label and is added even when
						// null.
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
						// The opening parenthesis is written only when subtype1 is present. So
						// subtype2 to subtype4 without subtype1 appear without brackets, and ")"
						// is written only if "(" was.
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
						// AC parts are each followed by a comma except flat-footed. A missing
						// flat-footed value leaves a trailing comma.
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
						// The whole ability line depends only on str. The other scores are read
						// with getInt, where a null shows as 0, except dex, which is read as a
						// string and can show "null".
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
		// The same theme rule as showPopup applies here: only "1" gives the dark dialog.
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

		// This inline stylesheet gives d20 tables, stat blocks and headings their green colouring.
		// It is placed before the body, with no head element.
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

		// The default encoding is set before the delayed load, so it applies when the page is
		// rendered.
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
		// The load is posted before the cursor and database are closed. That is safe only because
		// page was fully built beforehand.
		h.postDelayed (r, 500);

		cursor.close();
		database.close();

	}
}

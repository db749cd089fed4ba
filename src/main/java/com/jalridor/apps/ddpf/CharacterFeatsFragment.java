/*
 * Shows the feats saved for one character as editable rows and writes them back whenever the
 * fragment stops. onCreate turns the item_id argument into a character and a database helper, and
 * onCreateView fills the rows through loadFeats. It also wires an autocomplete of known feat names
 * and an add button. The rows in expandableLayout are the only working copy between load and save.
 * saveData wipes the character's stored feats and re-inserts one record per row still on screen,
 * so rows removed from the layout drop out of the database.
 */
package com.jalridor.apps.ddpf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

/**
 * displays player feats.
 */
public class CharacterFeatsFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * The character this fragment is presenting.
	 */
	private ItemContent.Item item;
	/**
	 * Looked up again from rootView before each use, so this only caches the latest lookup.
	 */
	private LinearLayout expandableLayout;
	private LinearLayout rootView;

	/**
	 * Stays null unless the arguments carry item_id; onCreateView and saveFeats dereference it, so
	 * that argument is required.
	 */
	MySQLiteHelper dbHelper = null;
	private int itemId = -1;
	/**
	 * Remains -1 when item_id is -1, so loads and saves then target character -1.
	 */
	private int characterId = -1;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CharacterFeatsFragment() {
	}

	/**
	 * Delete-then-reinsert: the old records must go first, otherwise the rows saved below would be
	 * wiped too.
	 */
	private void saveFeats(int id) {
		dbHelper.DeleteFeatsFromCharacter(id);
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);

		int extendableViewsCount = expandableLayout.getChildCount();
		// Every child is cast to LinearLayout and searched for the three views that R.layout.feat
		// provides, so only rows added by addFeatRow may live in this layout.
		for (int i = 0; i < extendableViewsCount; i++) {
			LinearLayout extendableView = (LinearLayout) expandableLayout
					.getChildAt(i);
			TextView textView = (TextView) extendableView
					.findViewById(R.id.textViewDesc);
			EditText nameView = (EditText) extendableView
					.findViewById(R.id.editName);
			EditText editNotesView = (EditText) extendableView
					.findViewById(R.id.textViewNotes);
			// The label was set from Html.fromHtml, so toString here stores the rendered text
			// without its HTML tags.
			dbHelper.saveFeat(id, nameView.getText().toString(), textView
					.getText().toString(), editNotesView.getText().toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(ARG_ITEM_ID)) {
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);
			// itemId is a position in ItemContent.ITEMS, and the database id is parsed from that
			// item's id string. For example, position 2 holding id "17" loads and saves character
			// 17.
			if (itemId != -1) {
				item = ItemContent.ITEMS.get(itemId);
				characterId = Integer.parseInt(item.id);
			} else {
				// Looks up key "-1" and leaves characterId at -1.
				item = ItemContent.ITEM_MAP.get("" + itemId);
			}

			// item.name is read unconditionally, so the lookup above must yield an item.
			Log.v("feats", "Loaded character " + item.name);
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.featsheet,
				container, false);
		// Runs after rootView is assigned, because addFeatRow inflates each row into a layout
		// found through rootView.
		loadFeats(characterId);
		String[] feats = dbHelper.loadFeatNames();

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				getActivity(),
				android.R.layout.simple_dropdown_item_1line, feats);
		final AutoCompleteTextView automatic = (AutoCompleteTextView) rootView
				.findViewById(R.id.autoCompleteTextView1);
		automatic.setAdapter(adapter2);

		automatic.setOnClickListener(new ShowDropDownClickListener(this,  automatic));

		final Button buttonAdd = (Button) rootView
				.findViewById(R.id.buttonAddFeat);
		buttonAdd.setOnClickListener(new AddFeatClickListener(this,  automatic));

		return rootView;
	}

	@Override
	public void onStop() {
		// Saves before the superclass call on every stop. The hosting activity may also call
		// saveData directly, so saving can happen twice.
		saveData();
		super.onStop();
	}
	
	public void saveData(){
		saveFeats(characterId);
		Log.v("feats stats", "Saved!");
	}

	/**
	 * name is the feat name shown in the editable field, description is HTML for the description
	 * label, and notes is the notes.
	 */
	final void addFeatRow(String name, final String description, final String notes) {
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);
		LayoutInflater vi = getActivity().getLayoutInflater();
		View v = vi.inflate(R.layout.feat,
				expandableLayout, false);
		Button buttonRemove = (Button) v.findViewById(R.id.buttonremove);
		buttonRemove.setOnClickListener(new DeleteFeatRowClickListener(this));

		TextView label = (TextView) v.findViewById(R.id.textViewDesc);
		label.setText(Html.fromHtml(description));
		EditText editText = (EditText) v.findViewById(R.id.editName);
		editText.setText(name);

		EditText notesView = (EditText) v.findViewById(R.id.textViewNotes);
		notesView.setText(notes);

		expandableLayout.addView(v);
	}

	/**
	 * Opens the helper's database, adds one row per player_feats record of the character, fetching
	 * each description by feat name, then closes it.
	 */
	private void loadFeats(int characterId) {
		dbHelper.openDataBase();
		SQLiteDatabase database = dbHelper.getDatabase();

		String query = "SELECT * FROM player_feats WHERE character="
				+ characterId;
		Cursor c = database.rawQuery(query, null);
		// Column indexes are resolved once and reused for every record.
		int idColIndex = c.getColumnIndex("name");
		int idColIndex2 = c.getColumnIndex("notes");

		if (c.moveToFirst()) {
			do {
				String text = dbHelper.getFeatDescription(c
						.getString(idColIndex));
				addFeatRow(c.getString(idColIndex), text,
						c.getString(idColIndex2));
			} while (c.moveToNext());
		}
		c.close();
		// Closes through the helper after all rows are built, since getFeatDescription is called
		// while the database is still open.
		dbHelper.close();
	}
}

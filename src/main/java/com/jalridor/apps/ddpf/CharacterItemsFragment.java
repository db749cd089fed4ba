/*
 * Lists the items saved for one character, each row holding a name, an item id and an editable
 * amount, and writes them back whenever the fragment stops. The cycle matches the feats sheet.
 * onCreate turns item_id into a character and a database helper, and onCreateView loads one row
 * per record. It also wires two add buttons, one reading the name field and one the custom-item
 * field. saveData deletes the character's records and re-inserts whatever rows remain in
 * expandableLayout. showItemPicker builds a multi-choice dialog straight from itemNames and
 * itemChecked, so those arrays must be filled before it is called.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

/**
 * displays player items and lets user pick new items.
 */
public class CharacterItemsFragment extends Fragment {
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
	 * Looked up again from rootView before each use; the field only caches the latest lookup.
	 */
	private LinearLayout expandableLayout;
	private LinearLayout rootView;

	/**
	 * Null unless the item_id argument exists; loading and saving both dereference it.
	 */
	MySQLiteHelper dbHelper = null;
	private int itemId = -1;
	private int characterId = -1;

	/**
	 * Parallel arrays for the picker dialog: a name, and whether it is checked, at each index.
	 */
	String[] itemNames = null;
	boolean[] itemChecked = null;
	int[] itemIds = null;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CharacterItemsFragment() {
	}

	/***
	 * Add new item row
	 * 
	 * @param item
	 * @param id
	 * @param amount
	 */
	final void addItemRow(String item, String id, String amount) {
		// An id of "-1" marks an item with no catalogue entry; its open button is hidden but keeps
		// its space.
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);
		LayoutInflater vi = getActivity().getLayoutInflater();
		View v = vi.inflate(R.layout.item,
				expandableLayout, false);
		Button buttonRemove = (Button) v.findViewById(R.id.buttonremove);
		buttonRemove.setOnClickListener(new DeleteRowClickListener(this));

		TextView editText = (TextView) v.findViewById(R.id.editName2);
		editText.setText(item);
		TextView idView = (TextView) v.findViewById(R.id.editID);
		idView.setText(id);

		EditText editNumber = (EditText) v.findViewById(R.id.editNumber);
		editNumber.setText(amount);

		Button buttonOpen = (Button) v.findViewById(R.id.buttonOpen);
		// The button carries the id view as its tag, so its click listener can read the row's id
		// from the clicked button alone.
		buttonOpen.setTag(idView);
		buttonOpen.setOnClickListener(new ItemTagClickListener(this));
		if (id.equals("-1")) {
			buttonOpen.setVisibility(View.INVISIBLE);
		}

		expandableLayout.addView(v);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments must be non-null here. A missing key leaves dbHelper null, which
		// onCreateView would then dereference.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);
			// itemId is a list position; the database id comes from parsing item.id at that
			// position.
			if (itemId != -1) {
				item = ItemContent.ITEMS.get(itemId);
				characterId = Integer.parseInt(item.id);
			} else {
				item = ItemContent.ITEM_MAP.get("" + itemId);
			}

			Log.v("feats", "Loaded character " + item.name);
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.itemssheet,
				container, false);
		// Rows are loaded before the buttons are wired, and after rootView is assigned, which
		// addItemRow needs.
		loadItems(characterId);

		final EditText editNameSpell = (EditText) rootView
				.findViewById(R.id.editNameSpell);
		final EditText editCustomItem = (EditText) rootView
				.findViewById(R.id.editCustomItem);

		final Button buttonAddSpell = (Button) rootView
				.findViewById(R.id.buttonAddSpell);
		buttonAddSpell.setOnClickListener(new CharacterItemsAddListener(this, editNameSpell));

		final Button buttonAddCustomItem = (Button) rootView
				.findViewById(R.id.buttonAddCustomItem);
		buttonAddCustomItem.setOnClickListener(new AddCharacterItemListener(this,  editCustomItem));

		return rootView;
	}

	@Override
	public void onStop() {
		// Runs before the superclass call; the activity's Up handler also calls saveData, so a
		// save may repeat.
		saveData();
		super.onStop();
	}
	
	public void saveData(){
		saveItems(characterId);
		Log.v("items stats", "Saved!");
	}

	/**
	 * Removes the character's stored items first, then saves each row; without the delete every
	 * save would duplicate the records.
	 */
	private void saveItems(int id) {
		dbHelper.DeleteItemsFromCharacter(id);
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);

		int extendableViewsCount = expandableLayout.getChildCount();
		for (int i = 0; i < extendableViewsCount; i++) {
			LinearLayout extendableView = (LinearLayout) expandableLayout
					.getChildAt(i);
			// Name, id and amount are read as raw text; the amount typed by the user is passed on
			// without parsing.
			TextView nameView = (TextView) extendableView
					.findViewById(R.id.editName2);
			TextView editSpellId = (TextView) extendableView
					.findViewById(R.id.editID);
			EditText editNumber = (EditText) extendableView
					.findViewById(R.id.editNumber);

			dbHelper.saveItem(id, nameView.getText().toString(),
					editSpellId.getText().toString(),
					editNumber.getText().toString());
		}
	}

	/**
	 * Opens the database, adds one row per player_items record of the character in query order,
	 * then closes it through the helper.
	 */
	private void loadItems(int characterId) {
		dbHelper.openDataBase();
		SQLiteDatabase database = dbHelper.getDatabase();

		String query = "SELECT * FROM player_items WHERE character="
				+ characterId;
		Cursor c = database.rawQuery(query, null);
		int idColIndex = c.getColumnIndex("name");
		int idColIndex2 = c.getColumnIndex("itemid");
		int idColIndex3 = c.getColumnIndex("amount");

		// With no matching records no rows are added and the sheet starts empty.
		if (c.moveToFirst()) {
			do {
				addItemRow(c.getString(idColIndex), c.getString(idColIndex2),
						c.getString(idColIndex3));

			} while (c.moveToNext());
		}
		c.close();
		dbHelper.close();
	}

	/**
	 * setMultiChoiceItems keeps the checked states in itemChecked, so the OK listener can read the
	 * user's choices from that array.
	 */
	final void showItemPicker() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.pickitem))

				.setMultiChoiceItems(itemNames, itemChecked,
						new ItemsMultiChoiceListener(this))

				.setPositiveButton("OK", new CharacterItemsConfirmListener(this))
				.create();

		dialog.show();
	}
}

/*
 * Lists a character's class levels as editable rows loaded from the player_classes table and
 * writes them back. onCreate maps the ARG_ITEM_ID position to a character through ItemContent and
 * creates the database helper. onCreateView rebuilds one row per stored level and wires the add
 * button. saveData, called on onStop and from the host's Up handler, deletes the stored levels and
 * inserts one record per row on screen. choiceNames, checkedStates and choiceIds hold state shared
 * between showClassPicker and the listeners it registers.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.database.Cursor;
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

public class CharacterClassFragment extends Fragment {

	public static final String ARG_ITEM_ID = "item_id";
	private ItemContent.Item item;
	MySQLiteHelper dbHelper = null;
	private int itemId = -1, characterId = -1;
	private LinearLayout sheetLayout, classesLayout;
	/**
	 * Increases by one for each added row and supplies the tag of the next row, so the rows loaded
	 * for a character get tags 1, 2, 3 in load order.
	 */
	int levelCounter = 1;
	String[] choiceNames = null;
	boolean[] checkedStates = null;
	int[] choiceIds = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(ARG_ITEM_ID)) {
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);
			if (itemId != -1) {
				item = ItemContent.ITEMS.get(itemId);
				Log.v("spells", "Loaded character " + item.name);
				try {
					// A non-numeric id is ignored and characterId stays -1, so load and save then
					// use character -1.
					characterId = Integer.parseInt(item.id);
				} catch (Exception e) {

				}
			}

			// Built whenever the key exists, including for position -1.
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout
		sheetLayout = (LinearLayout) inflater.inflate(R.layout.classsheet,
				container, false);

		// Needs the dbHelper created in onCreate, and the inflated sheetLayout for addClassLevel.
		loadClasses(characterId);

		EditText editClass = (EditText) sheetLayout.findViewById(R.id.editClass);

		// Set button onClick
		Button addspellb = (Button) sheetLayout
				.findViewById(R.id.buttonAddSpell);
		addspellb.setOnClickListener(new ClassSearchClickListener(this, editClass));

		return sheetLayout;
	}


	@Override
	public void onStop() {
		this.saveData();
		super.onStop();
	}

	public void saveData() {
		saveClasses(characterId);
		Log.v("class stats", "Saved!");
	}

	private void saveClasses(int characterId) {
		// Deleting before inserting means the stored levels always match the rows present at save
		// time.
		dbHelper.DeleteClassesFromCharacter(characterId);

		classesLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout);
		int numberOfLevels = classesLayout.getChildCount();
		for (int i = 0; i < numberOfLevels; i++) {
			LinearLayout layout = (LinearLayout) classesLayout.getChildAt(i);

			TextView tclass = (TextView) layout.findViewById(R.id.editName);
			TextView tClassId = (TextView) layout.findViewById(R.id.editID);
			EditText eNumber = (EditText) layout.findViewById(R.id.editNumber);
			TextView tLevel = (TextView) layout.findViewById(R.id.textViewLevel);

			String sClassId = tClassId.getText().toString();
			String sClass = tclass.getText().toString();
			String sNumber = eNumber.getText().toString();
			String sLevel = tLevel.getText().toString();

			dbHelper.saveClass(characterId, sClass, sClassId, sLevel, sNumber);
		}
	}

	/**
	 * Inflates one level row tagged with the given tag and fills in its level, class name, class
	 * id and number. It then appends the row to the container, so the save order follows the add
	 * order. levelCounter advances once per call.
	 */
	final void addClassLevel(String ClassName, String ClassID, String level, String number, int tag) {
		classesLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout);
		View inflatedLayout = getActivity().getLayoutInflater().inflate(
				R.layout.classlevel, classesLayout, false);
		inflatedLayout.setTag(tag);

		Button button = (Button) inflatedLayout.findViewById(R.id.buttonremove);

		// Set button onClick
		button.setOnClickListener(new DeleteLevelClickListener(this));

		TextView tlevel = (TextView) inflatedLayout
				.findViewById(R.id.textViewLevel);
		TextView tclass = (TextView) inflatedLayout
				.findViewById(R.id.editName);
		TextView tclassID = (TextView) inflatedLayout
				.findViewById(R.id.editID);
		EditText eNumber = (EditText) inflatedLayout
				.findViewById(R.id.editNumber);

		tlevel.setText(level);
		tclass.setText(ClassName);
		tclassID.setText(ClassID);
		eNumber.setText(number);
		levelCounter++;

		Button openb = (Button) inflatedLayout.findViewById(R.id.buttonOpen);
		// Add tag to the button with the associated id
		openb.setTag(tclassID);
		// Set button onClick method
		openb.setOnClickListener(new ShowClassPopupListener(this));
		// INVISIBLE hides the open button for class id "-1" but keeps its space in the row layout.
		if (ClassID.equals("-1")) {
			openb.setVisibility(View.INVISIBLE);
		}
		classesLayout.addView(inflatedLayout);
	}

	private void loadClasses(int characterId) {
		dbHelper.openDataBase();

		// With no ORDER BY, rows arrive in whatever order SQLite returns; for example, character 4
		// gives "SELECT * FROM player_classes WHERE character=4".
		String loadClassesForCharacter = "SELECT * FROM player_classes WHERE character="
				+ characterId;
		Cursor loadCharacterQuery = dbHelper.getDatabase().rawQuery(
				loadClassesForCharacter, null);
		int index_NAME = loadCharacterQuery
				.getColumnIndex("name");
		int index_ID = loadCharacterQuery.getColumnIndex("classid");
		int index_number = loadCharacterQuery.getColumnIndex("hp");
		int index_level = loadCharacterQuery
				.getColumnIndex("level");
		if (loadCharacterQuery.moveToFirst()) {
			do {
				// Get stats from DB
				String name = loadCharacterQuery.getString(index_NAME);
				String ID = loadCharacterQuery.getString(index_ID);
				String number = loadCharacterQuery.getString(index_number);
				String level = loadCharacterQuery.getString(index_level);
				// levelCounter is read as the tag before addClassLevel increments it.
				addClassLevel(name, ID, level, number, levelCounter);
			} while (loadCharacterQuery.moveToNext());
		}
		loadCharacterQuery.close();
		// Close the db
		dbHelper.close();
	}

	/**
	 * Shows a multi-choice dialog whose items are choiceNames, with checkedStates as the initial
	 * ticks, so both arrays must be filled beforehand with one state per name. Ticking boxes goes
	 * to ClassMultiChoiceListener and OK goes to ClassLevelRollListener, each constructed with
	 * this fragment.
	 */
	final void showClassPicker(){
		  // Shows a dialog to choose the item
		  // First we create the dialog
		  AlertDialog.Builder builder = new AlertDialog.Builder(
		    getActivity());
		  // Set the title
		  builder.setTitle(getString(R.string.pickitem));
		  // Set the dialog to be a multi-choice checkbox set
		  builder.setMultiChoiceItems(choiceNames, checkedStates,
		    new ClassMultiChoiceListener(this));
		  // Set the action for the Ok button
		  builder.setPositiveButton("OK", new ClassLevelRollListener(this));
		  // Create the dialog and show it
		  AlertDialog dialog = builder.create();
		  dialog.show();
	}
}

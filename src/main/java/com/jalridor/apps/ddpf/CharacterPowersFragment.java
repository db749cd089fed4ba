/*
 * Shows the powers saved for one character and a power-points field, then saves both when the
 * fragment stops. Rows are grouped under separator headers, "Custom powers" first and then "Powers
 * level 0" to "Powers level 9". Each stored name packs extra fields split by "-sepa-": the display
 * name, a count and an optional level. Headers and power rows share expandableLayout. Each row
 * keeps its level as a tag on its id view, and savePowers skips separators by view id and reads
 * that tag back. Unlike the other sheets, item_id is read as a String key into
 * ItemContent.ITEM_MAP and parsed to int whenever the database is used.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

/**
 * displays player powers and lets user pick new powers.
 */
public class CharacterPowersFragment extends Fragment {
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * The character this fragment is presenting.
	 */
	private ItemContent.Item item;
	private LinearLayout expandableLayout;
	private LinearLayout rootView;

	MySQLiteHelper dbHelper = null;
	/**
	 * Parsed with Integer.parseInt on every load and save, so it must hold a number.
	 */
	private String characterId = "-1";

	/**
	 * Parallel arrays for showPowerPicker: name, level, checked state and id per index.
	 */
	String[] powerNames = null;
	String[] powerLevels = null;
	boolean[] powerChecked = null;
	int[] powerIds = null;
	/**
	 * Holds the character's power points, kept in item.allitems under "powerpoints" rather than in
	 * player_powers.
	 */
	private EditText powerPoints;

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public CharacterPowersFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(ARG_ITEM_ID)) {
			// The key is used both as the ITEM_MAP key and, once parsed, as the database character
			// id.
			characterId = getArguments().getString(ARG_ITEM_ID);
			item = ItemContent.ITEM_MAP.get(characterId);

			Log.v("powers", "Loaded character " + item.name);
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.powersheet,
				container, false);

		powerPoints = (EditText) rootView.findViewById(R.id.editPowerPoints);
		// The field stays empty when there is no item or no stored "powerpoints" entry.
		if (item != null && item.allitems.containsKey("powerpoints")) {
			powerPoints.setText(item.allitems.get("powerpoints"));
		}

		// Loaded after rootView is assigned, because every row and header is inflated into a
		// layout found through it.
		loadPowers(Integer.parseInt(characterId));

		String[] psi = dbHelper.loadPsiLevels();

		Spinner spinnerPsi = (Spinner) rootView.findViewById(R.id.SpinnerLevel);
		ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, psi);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPsi.setAdapter(adapter3);

		String[] levels = dbHelper.loadCharacterSpellLevels();

		Spinner spinnerPsi2 = (Spinner) rootView
				.findViewById(R.id.SpinnerLevelNumber);
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, levels);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPsi2.setAdapter(adapter2);

		final EditText editNameSpell = (EditText) rootView
				.findViewById(R.id.editNameSpell);

		final Button buttonAddSpell = (Button) rootView
				.findViewById(R.id.buttonAddSpell);
		// The listener receives the name field and both spinners, so the current selections are
		// read at click time.
		buttonAddSpell
				.setOnClickListener(new LoadPowersClickListener(this, editNameSpell,
						spinnerPsi, spinnerPsi2));
		return rootView;
	}

	@Override
	public void onStop() {
		saveData();
		super.onStop();
	}

	public void saveData() {
		// Skipped when the view was never created or the character was not found; saveData only
		// writes the value back into item.allitems.
		if (powerPoints != null && item != null) {
			item.allitems.remove("powerpoints");
			item.allitems.put("powerpoints", powerPoints.getText().toString());
		}

		savePowers(Integer.parseInt(characterId));
		Log.v("powers stats", "Saved!");
	}

	/**
	 * Deletes every stored power of the character, then re-saves each row, so row order and
	 * removed rows carry over exactly.
	 */
	private void savePowers(int id) {
		dbHelper.DeletePowersFromCharacter(id);
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);

		int extendableViewsCount = expandableLayout.getChildCount();
		for (int i = 0; i < extendableViewsCount; i++) {
			LinearLayout extendableView = (LinearLayout) expandableLayout
					.getChildAt(i);
			// Separator headers have none of the row views, so reading them would fail.
			if (extendableView.getId() == R.id.separator) {
				continue;
			}

			EditText editText = (EditText) extendableView
					.findViewById(R.id.editTextAmount);
			TextView nameView = (TextView) extendableView
					.findViewById(R.id.testName);
			TextView editSpellId = (TextView) extendableView
					.findViewById(R.id.editID);
			// This is the level tag set by addPowerRow: "-2" for custom rows, otherwise "0" to
			// "9".
			String level = (String) editSpellId.getTag();

			dbHelper.savePower(id, nameView.getText().toString(),
					editSpellId.getText().toString(), editText.getText()
							.toString(), level);

		}
	}

	/**
	 * When isNotSorted is true the row is simply appended, which loadPowers relies on because it
	 * emits headers and rows in order. Otherwise the row goes directly under the header matching
	 * its level, so it lands at the top of that section. For example, level "3" with "Powers level
	 * 3" at index 5 is inserted at index 6.
	 */
	final void addPowerRow(String name_desc, String id, int count,
			String level, boolean isNotSorted) {
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);
		LayoutInflater vi = getActivity().getLayoutInflater();
		View v = vi.inflate(R.layout.spell,
				expandableLayout, false);

		Button buttonRemove = (Button) v.findViewById(R.id.buttonremove);
		buttonRemove.setOnClickListener(new DeletePowerRowClickListener(this));

		EditText editText = (EditText) v.findViewById(R.id.editTextAmount);
		// The count is shown as text in an editable field and saved back as whatever text it
		// holds.
		editText.setText("" + count);

		TextView label = (TextView) v.findViewById(R.id.testName);
		label.setText(name_desc);

		TextView idView = (TextView) v.findViewById(R.id.editID);
		idView.setText(id);
		// The level rides on the id view's tag so savePowers can store it without any extra view.
		idView.setTag(level);

		Button buttonOpen = (Button) v.findViewById(R.id.buttonOpen);
		buttonOpen.setTag(idView);
		buttonOpen.setOnClickListener(new PowerTagClickListener(this));
		if (id.equals("-1")) {
			buttonOpen.setVisibility(View.INVISIBLE);
		}
		if (isNotSorted) {
			expandableLayout.addView(v);
			return;
		} else {
			// insert the row right below the header of its level, if present
			int extendableViewsCount = expandableLayout.getChildCount();
			for (int i = 0; i < extendableViewsCount; i++) {
				LinearLayout extendableView = (LinearLayout) expandableLayout
						.getChildAt(i);
				if (extendableView.getId() == R.id.separator) {
					TextView editNameView = (TextView) extendableView
							.findViewById(R.id.editName);
					// Level "-2" matches the "Custom powers" header instead of a numbered one.
					String header = "Powers level " + level;
					if (editNameView.getText().toString()
							.equals("Custom powers") && level.equals("-2")) {
						expandableLayout.addView(v, i + 1);
						return;
					}
					if (editNameView.getText().toString().equals(header)) {
						expandableLayout.addView(v, i + 1);
						return;
					}

				}
			}

		}

		// No matching header exists yet, so a new header and the row are appended at the end. A
		// section created this way comes after all existing ones, whatever its level.
		if (level.equals("-2")) {
			addSectionHeader("Custom powers");
			expandableLayout.addView(v);
		} else {
			addSectionHeader("Powers level " + level);
			expandableLayout.addView(v);
		}
	}

	private void addSectionHeader(String text) {
		expandableLayout = (LinearLayout) rootView
				.findViewById(R.id.expandablelayout);
		LayoutInflater vi = getActivity().getLayoutInflater();
		View v = vi.inflate(R.layout.separator,
				expandableLayout, false);

		TextView label = (TextView) v.findViewById(R.id.editName);
		label.setText(text);

		expandableLayout.addView(v);
	}

	/**
	 * The first query takes the custom powers (spellid -1), each stored name split on "-sepa-".
	 * For example, "Blast-sepa-2" becomes a row "Blast" with count 2. A second field equal to
	 * "true" gives count 1, and one that is not a number leaves 0 after printing the stack trace.
	 */
	private void loadPowers(int characterId) {
		dbHelper.openDataBase();
		SQLiteDatabase database = dbHelper.getDatabase();

		String query = "SELECT *  FROM player_powers WHERE character="
				+ characterId + " AND spellid=-1";
		Cursor c = database.rawQuery(query, null);
		int idColIndex = c.getColumnIndex("name");
		int idColIndex2 = c.getColumnIndex("spellid");

		if (c.moveToFirst()) {
			// The custom header is added only when at least one custom record exists.
			addSectionHeader("Custom powers");
			do {
				int det = 0;
				String[] split = c.getString(idColIndex).split("-sepa-");
				if (split.length > 1) {
					if (split[1].equals("true") || split.equals("1")) {
						det = 1;
					} else
						try {
							det = Integer.parseInt(split[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
				addPowerRow(split[0], c.getString(idColIndex2), det, "-2", true);

			} while (c.moveToNext());
		}
		c.close();
		// For each level 0 to 9, joins player_powers to the power catalogue and keeps powers whose
		// level text contains a space followed by digit i. A power listed for several levels is
		// therefore returned once per level.
		for (int i = 0; i < 10; i++) {
			query = "SELECT player_powers.name as spellname, power.level as level, spellid  FROM player_powers,power WHERE character="
					+ characterId
					+ " AND power.id=player_powers.spellid AND level LIKE '% " + i + "%'";
			c = database.rawQuery(query, null);
			int idColIndex4 = c.getColumnIndex("spellname");
			int idColIndex5 = c.getColumnIndex("spellid");
			if (c.moveToFirst()) {
				// A level header is added only when that level returned at least one record, even
				// if the level check below then skips all of them.
				addSectionHeader("Powers level " + i);

				do {
					boolean shouldAdd = false;
					int det = 0;
					String[] split = c.getString(idColIndex4).split("-sepa-");

					if (split.length > 1) {
						if (split[1].equals("true") || split.equals("1")) {
							det = 1;
						} else
							try {
								det = Integer.parseInt(split[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
					// A third stored field other than "-1" pins the row to that single level. For
					// example, "Blast-sepa-1-sepa-3" appears under level 3 only, while two fields
					// show it under every matching level.
					if (split.length > 2 && !split[2].equals("" + i)
							&& !split[2].equals("-1")) {
						shouldAdd = false;
					} else {
						shouldAdd = true;
					}
					if (shouldAdd) {
						addPowerRow(split[0], c.getString(idColIndex5), det,
								"" + i, true);
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		// Closes through the helper once all eleven result sets have been turned into rows.
		dbHelper.close();
	}

	/**
	 * powerNames and powerChecked must be filled first, and the dialog records checked states
	 * straight into powerChecked.
	 */
	final void showPowerPicker() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.pickspell))
				.setMultiChoiceItems(powerNames, powerChecked,
						new CharacterPowersChoiceListener(this))
				.setPositiveButton("OK", new ApplyPowersListener(this))
				.setNeutralButton("Select all", new PowersDialogListener(this))
				.create();

		dialog.show();

		// getButton returns the button only after show. Replacing its click listener bypasses the
		// dialog's automatic dismiss on that button.
		Button b = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		b.setOnClickListener(new KeepDialogOpenClickListener(this, dialog));
	}
}

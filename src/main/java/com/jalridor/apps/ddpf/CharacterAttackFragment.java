/*
 * Shows and edits a character's attack sheet: three text fields for base attack, CMB and CMD, plus
 * a growing list of weapon rows and armour rows. onCreate resolves the character from ItemContent
 * by the ARG_ITEM_ID position and builds the database helper. onCreateView fills the fields from
 * the item's allitems map and inflates one row per player_equip record. saveData copies the fields
 * back into allitems and rewrites every equipment record from the rows on screen, so at save time
 * the views are the only source of truth. saveData runs on onPause and from the host activity's Up
 * handler.
 */
package com.jalridor.apps.ddpf;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class CharacterAttackFragment extends Fragment {

	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * The character being edited. Its allitems map holds the stat strings under "bab", "CMB" and
	 * "CMD", and saveData changes this map in place.
	 */
	private ItemContent.Item item;
	/**
	 * Created in onCreate only when the arguments carry ARG_ITEM_ID. Every load, save and
	 * autocomplete list goes through it.
	 */
	MySQLiteHelper dbHelper = null;
	private EditText baseAttackText, cmbText, cmdText;
	/**
	 * itemId is a position in ItemContent.ITEMS. characterId is the numeric form of item.id and
	 * keys the player_equip records; it stays -1 when no position was passed.
	 */
	private int itemId = -1, characterId = -1;
	/**
	 * weaponsLayout and armourLayout are fetched again from sheetLayout each time they are used,
	 * so they always point at the containers of the current view.
	 */
	private LinearLayout sheetLayout, weaponsLayout,armourLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The key is always present when the fragment is launched by CharacterAttackActivity,
		// which writes -1 if its own intent lacks the extra.
		if (getArguments().containsKey(ARG_ITEM_ID)) {
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);
			if (itemId != -1) {
				// itemId indexes the ITEMS list and is not the character's id. The database key
				// comes from parsing item.id, so a non-numeric id throws NumberFormatException
				// here.
				item = ItemContent.ITEMS.get(itemId);
				characterId = Integer.parseInt(item.id);
			} else {
				// With no position, the map is looked up under the key "-1" and characterId keeps
				// -1.
				item = ItemContent.ITEM_MAP.get("" + itemId);
			}
			Log.v("attack", "Loaded character " + item.name);
			// initialize database
			dbHelper = new MySQLiteHelper(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		sheetLayout = (LinearLayout) inflater.inflate(R.layout.attacksheet,
				container, false);

		// Retrieve elements
		baseAttackText = (EditText) sheetLayout
				.findViewById(R.id.editBaseAttack);
		cmbText = (EditText) sheetLayout.findViewById(R.id.editCMB);
		cmdText = (EditText) sheetLayout.findViewById(R.id.editCMD);

		// Retrieve data
		if (item != null) {
			// Each stat is copied only when its key exists, so a missing key leaves that field as
			// the layout inflated it.
			if (item.allitems.containsKey("bab")) {
				String bab = item.allitems.get("bab");
                baseAttackText.setText(bab);
			}
			if (item.allitems.containsKey("CMD")) {
				String cmd = item.allitems.get("CMD");
                cmdText.setText(cmd);
			}
			if (item.allitems.containsKey("CMB")) {
				String cmb = item.allitems.get("CMB");
                cmbText.setText(cmb);
			}
		}
        // Must run after sheetLayout is inflated, because addWeapon and addArmour look up their
        // containers inside it. It also needs the dbHelper built in onCreate.
        loadEquipment(characterId);

		Button addWeaponButton = (Button) sheetLayout
				.findViewById(R.id.buttonAddWeapon);
        // Each button listener is constructed with this fragment as its only argument.
        addWeaponButton.setOnClickListener(new AddWeaponClickListener(this));

		Button addArmourButton = (Button) sheetLayout
				.findViewById(R.id.buttonAddArmour);
        addArmourButton.setOnClickListener(new AddArmourClickListener(this));

		return sheetLayout;
	}

	@Override
	public void onPause() {
		// Saving before super.onPause writes the edits every time the fragment leaves the
		// foreground.
		this.saveData();

		super.onPause();
	}

	/**
	 * Save values.
	 */
	public void saveData() {
		// baseAttackText is null until onCreateView has run, so a save before any view exists does
		// nothing. item is null when onCreate found no ARG_ITEM_ID.
		if ((this.baseAttackText != null) && (item != null)) {
			// clear array
			item.allitems.remove("bab");
			item.allitems.remove("CMB");
			item.allitems.remove("CMD");

			// add items
			item.allitems.put("bab", this.baseAttackText.getText().toString());
			item.allitems.put("CMB", this.cmbText.getText().toString());
			item.allitems.put("CMD", this.cmdText.getText().toString());
			// Equipment is written only inside this guard, so the database is never touched
			// without a view to read rows from.
			saveEquipment(characterId);
		}
	}

	/**
	 * Inflates one weapon row and wires its remove button. The name and type fields get
	 * autocompletion from the database's weapon and weapon-type lists. The given values are filled
	 * in and the row is appended to the weapons container; rows are appended in call order, which
	 * also fixes the order they are saved in.
	 */
	final void addWeapon(String name, String weaponType, String attackBonus,String weaponDamage, String weaponCritical, String notes) {
		weaponsLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout);
		View inflatedLayout = getActivity().getLayoutInflater().inflate(
				R.layout.weapon, weaponsLayout, false);

		Button removeButton = (Button) inflatedLayout
				.findViewById(R.id.buttonremove);
        removeButton
                .setOnClickListener(new RemoveWeaponListener(this));

		AutoCompleteTextView nameweapon = (AutoCompleteTextView) inflatedLayout
				.findViewById(R.id.nameweapon);
		// The weapon list is queried again for every row added, so loading a sheet with five
		// weapons reads it five times.
		String[] array_spinner = dbHelper.loadWeapons();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, array_spinner);
		// With a threshold of 1, suggestions appear after the first typed character.
		nameweapon.setThreshold(1);
		nameweapon.setAdapter(adapter);

        EditText ebonus1 = (EditText) inflatedLayout.findViewById(R.id.Editattackbonus);

        AutoCompleteTextView tweaponType = (AutoCompleteTextView) inflatedLayout.findViewById(R.id.weapontype);

        EditText eDammage = (EditText) inflatedLayout
                .findViewById(R.id.Editdamage);
        EditText eCritical = (EditText) inflatedLayout
                .findViewById(R.id.Editcritical);
        EditText eNotes = (EditText) inflatedLayout
                .findViewById(R.id.EditNotes);
        ebonus1.setText(attackBonus);

        eDammage.setText(weaponDamage);
        eCritical.setText(weaponCritical);
        eNotes.setText(notes);

        // The selection listener is handed this row's own adapter and its damage, critical, type
        // and notes views, so each row's listener holds references only to its own row.
        nameweapon.setOnItemClickListener(new ItemSelectionListener(this, adapter, eDammage,
                eCritical, tweaponType, eNotes));


        String[] array_spinner2n = dbHelper.loadWeaponTypes();
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, array_spinner2n);
        tweaponType.setThreshold(1);
        tweaponType.setAdapter(adapter2);

        nameweapon.setText(name);
        tweaponType.setText(weaponType);

		// Focus ends on the last row added, so after a load it rests in the final weapon row.
		nameweapon.requestFocus();

		weaponsLayout.addView(inflatedLayout);
	}

	/**
	 * Builds an armour row the same way as addWeapon but in the second container, using armour
	 * names and armour types from the database. Name suggestions need two typed characters and
	 * type suggestions need one. The item-click listener is registered after the initial values
	 * are set.
	 */
	final void addArmour(String armorname, String armorType, String attackBonus,String damage, String critical, String notes) {
		armourLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout2);
		View inflatedLayout = getActivity().getLayoutInflater().inflate(
				R.layout.armor, armourLayout, false);

		Button removeButton = (Button) inflatedLayout
				.findViewById(R.id.buttonremove);
        removeButton
                .setOnClickListener(new RemoveArmourListener(this));

		AutoCompleteTextView aName = (AutoCompleteTextView) inflatedLayout.findViewById(R.id.name);
		String[] array_spinner = dbHelper.loadArmour();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,array_spinner);
		aName.setThreshold(2);
		aName.setAdapter(adapter);

		AutoCompleteTextView aType = (AutoCompleteTextView) inflatedLayout
				.findViewById(R.id.armourtype);
		String[] array_spinner2n = dbHelper.loadArmourTypes();
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, array_spinner2n);
		aType.setThreshold(1);
		aType.setAdapter(adapter2);

        aName.setText(armorname);
        aType.setText(armorType);
        EditText eBonus = (EditText) inflatedLayout.findViewById(R.id.Editattackbonus);
		EditText eDammage = (EditText) inflatedLayout.findViewById(R.id.Editdamage);
		EditText eCritical = (EditText) inflatedLayout.findViewById(R.id.Editcritical);
		EditText eNotes = (EditText) inflatedLayout.findViewById(R.id.EditNotes);
        eBonus.setText(attackBonus);
		eDammage.setText(damage);
		eCritical.setText(critical);
		eNotes.setText(notes);

		aName.requestFocus();

		aName.setOnItemClickListener(new EquipmentItemClickListener(this, adapter, eBonus,
                eDammage, eCritical, eNotes));

		armourLayout.addView(inflatedLayout);

	}

	/**
	 * Opens the database and reads every player_equip record of the character, ordered by
	 * equiptype. Each record becomes a weapon row when equiptype is 1 and an armour row otherwise.
	 * The cursor and the helper are closed before returning, so no connection stays open between
	 * load and save.
	 */
	private void loadEquipment(int characterId) {
		dbHelper.openDataBase();

		// The id is concatenated as an int; for example, 7 gives "SELECT * FROM player_equip WHERE
		// character=7 ORDER BY equiptype".
		String loadEquipmentForCharacter = "SELECT * FROM player_equip WHERE character="
				+ characterId + " ORDER BY equiptype";
		Cursor loadCharacterQuery = dbHelper.getDatabase().rawQuery(
				loadEquipmentForCharacter, null);
		int index_wNAME = loadCharacterQuery
				.getColumnIndex("name");
		int index_wTYPE = loadCharacterQuery
				.getColumnIndex("type");
		int index_BONUS = loadCharacterQuery
				.getColumnIndex("attack");
		int index_DAMAGE = loadCharacterQuery
				.getColumnIndex("damage");
		int index_CRITICAL = loadCharacterQuery
				.getColumnIndex("critical");
		int index_NOTES = loadCharacterQuery.getColumnIndex("notes");
		int index_EQUIPTYPE = loadCharacterQuery
				.getColumnIndex("equiptype");
		// moveToFirst returns false for an empty result, leaving both containers empty.
		if (loadCharacterQuery.moveToFirst()) {
			do {
				// Get stats from DB
				int equipType = loadCharacterQuery.getInt(index_EQUIPTYPE);
				// Loading of weapons
				if (equipType == 1) {
					String eName = loadCharacterQuery.getString(index_wNAME);
					String eType = loadCharacterQuery.getString(index_wTYPE);
					String eBonus = loadCharacterQuery.getString(index_BONUS);
					String eDamage = loadCharacterQuery.getString(index_DAMAGE);
					String eCritical = loadCharacterQuery
							.getString(index_CRITICAL);
					String eNotes = loadCharacterQuery
							.getString(index_NOTES);
					addWeapon(eName, eType, eBonus, eDamage,
                            eCritical, eNotes);
				} else {
					String eName = loadCharacterQuery.getString(index_wNAME);
					String eType = loadCharacterQuery.getString(index_wTYPE);
					String eBonus = loadCharacterQuery.getString(index_BONUS);
					String eDamage = loadCharacterQuery.getString(index_DAMAGE);
					String eCritical = loadCharacterQuery
							.getString(index_CRITICAL);
					String eNotes = loadCharacterQuery
							.getString(index_NOTES);
					addArmour(eName, eType, eBonus,eDamage, eCritical, eNotes );
				}
			} while (loadCharacterQuery.moveToNext());
		}
		loadCharacterQuery.close();
		dbHelper.close();
	}

	/**
	 * Deletes every stored equipment record of the character, then writes one record per row now
	 * on screen, first from the weapons container and then from the armour container. Each row's
	 * textWEAPONORARMOR label decides which view ids are read and whether saveWeapon or saveArmour
	 * is called. A label equal to "weapon" marks a weapon row; any other text marks an armour row.
	 */
	private void saveEquipment(int characterId) {
		// Deleting before inserting keeps the stored set equal to the rows on screen, so a row
		// removed from the view is gone from the database after the next save.
		dbHelper.DeleteEquipmentFromCharacter(characterId);

		weaponsLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout);
		int numberOfWeapons = weaponsLayout.getChildCount();
		for (int i = 0; i < numberOfWeapons; i++) {
			// The cast assumes every child of the container is a LinearLayout row inflated by
			// addWeapon or addArmour.
			LinearLayout layout = (LinearLayout) weaponsLayout.getChildAt(i);
			TextView t = (TextView) layout.findViewById(R.id.textWEAPONORARMOR);
			if (t.getText().toString().equals("weapon")) {
				// Weapon
				AutoCompleteTextView name = (AutoCompleteTextView) layout
						.findViewById(R.id.nameweapon);
				EditText eType = (EditText) layout
						.findViewById(R.id.weapontype);
				EditText eBonus = (EditText) layout
						.findViewById(R.id.Editattackbonus);
				EditText eDamage = (EditText) layout
						.findViewById(R.id.Editdamage);
				EditText eCritical = (EditText) layout
						.findViewById(R.id.Editcritical);
				EditText eNotes = (EditText) layout.findViewById(R.id.EditNotes);
				String sname = name.getText().toString();
				String sType = eType.getText().toString();
				String sBonus = eBonus.getText().toString();
				String sDamage = eDamage.getText().toString();
				String sCritical = eCritical.getText().toString();
				String sNotes = eNotes.getText().toString();
				dbHelper.saveWeapon(characterId, sname, sType, sBonus, sDamage,
						sCritical, sNotes);
			} else {
				// Armor
				AutoCompleteTextView name = (AutoCompleteTextView) layout
						.findViewById(R.id.name);
				EditText eType = (EditText) layout
						.findViewById(R.id.armourtype);
				EditText eBonus = (EditText) layout
						.findViewById(R.id.Editattackbonus);
				EditText eDamage = (EditText) layout
						.findViewById(R.id.Editdamage);
				EditText eCritical = (EditText) layout
						.findViewById(R.id.Editcritical);
				EditText eNotes = (EditText) layout.findViewById(R.id.EditNotes);
				String sname = name.getText().toString();
				String sType = eType.getText().toString();
				String sBonus = eBonus.getText().toString();
				String sDamage = eDamage.getText().toString();
				String sCritical = eCritical.getText().toString();
				String sNotes = eNotes.getText().toString();
				dbHelper.saveArmour(characterId, sname, sType, sBonus, sDamage,
						sCritical, sNotes);
			}
		}

		armourLayout = (LinearLayout) sheetLayout
				.findViewById(R.id.expandablelayout2);
		// numberOfWeapons is reused here to hold the number of armour rows.
		numberOfWeapons = armourLayout.getChildCount();
		for (int i = 0; i < numberOfWeapons; i++) {
			LinearLayout layout = (LinearLayout) armourLayout.getChildAt(i);
			TextView t = (TextView) layout.findViewById(R.id.textWEAPONORARMOR);
			// The same label check as in the weapons loop, so a row's kind is taken from its label
			// and not from the container that holds it.
			if (t.getText().toString().equals("weapon")) {
				// Weapon
				AutoCompleteTextView name = (AutoCompleteTextView) layout
						.findViewById(R.id.nameweapon);
				EditText eType = (EditText) layout
						.findViewById(R.id.weapontype);
				EditText eBonus = (EditText) layout
						.findViewById(R.id.Editattackbonus);
				EditText eDamage = (EditText) layout
						.findViewById(R.id.Editdamage);
				EditText eCritical = (EditText) layout
						.findViewById(R.id.Editcritical);
				EditText eNotes = (EditText) layout
						.findViewById(R.id.EditNotes);
				String sname = name.getText().toString();
				String sType = eType.getText().toString();
				String sBonus = eBonus.getText().toString();
				String sDamage = eDamage.getText().toString();
				String sCritical = eCritical.getText().toString();
				String sNotes = eNotes.getText().toString();
				dbHelper.saveWeapon(characterId, sname, sType, sBonus, sDamage,sCritical, sNotes);
			} else {
				// Armour
				AutoCompleteTextView name = (AutoCompleteTextView) layout
						.findViewById(R.id.name);
				EditText eType = (EditText) layout
						.findViewById(R.id.armourtype);
				EditText eBonus = (EditText) layout
						.findViewById(R.id.Editattackbonus);
				EditText eDamage = (EditText) layout
						.findViewById(R.id.Editdamage);
				EditText eCritical = (EditText) layout
						.findViewById(R.id.Editcritical);
				EditText eNotes = (EditText) layout
						.findViewById(R.id.EditNotes);
				String sname = name.getText().toString();
				String sType = eType.getText().toString();
				String sBonus = eBonus.getText().toString();
				String sDamage = eDamage.getText().toString();
				String sCritical = eCritical.getText().toString();
				String sNotes = eNotes.getText().toString();
				dbHelper.saveArmour(characterId, sname, sType, sBonus, sDamage,
						sCritical, sNotes);
			}
		}

        }
}

/*
 * Shows and edits a character's spell sheet. onCreate resolves the character from the item_id
 * argument and creates the database helper. onCreateView inflates the sheet, fills two text fields
 * from the character's allitems map, builds spell rows from player_spells grouped under separator
 * rows, and fills the two level spinners. Each row sits in expandablelayout, and its editID view
 * holds the spell id as text and the level as its tag. On stop, saveData copies the fields back
 * into allitems and replaces every stored spell of the character with the rows currently shown, so
 * the layout is what gets persisted.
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

public class CharacterSpellsFragment extends Fragment {

    /**
     * Argument key whose int value is a position in ItemContent.ITEMS.
     */
    public static final String ARG_ITEM_ID = "item_id";
    private ItemContent.Item character;
    MySQLiteHelper dbHelper = null;

	private ScrollView scrollView;
    private EditText spellsPerDayField;
    private EditText spellResistanceField;
    private LinearLayout expandableLayout;


    /**
     * -1 means no argument was given; characterId is parsed from the character's id only when
     * itemId is a real position.
     */
    private int itemId = -1;
    private int characterId = -1;

    /**
     * Parallel arrays indexed by the same position; showSpellPicker feeds spellNames and
     * spellChecked to the multi-choice list, so the two must have equal lengths.
     */
    String[] spellNames = null;
    String[] spellLevels = null;
    boolean[] spellChecked = null;
    int[] spellIds = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Load the character from the arguments
        if (getArguments().containsKey(ARG_ITEM_ID)) {
            // A real position indexes the ITEMS list directly; otherwise the map is looked up with
            // the key "-1" and characterId stays -1.
            itemId = getArguments().getInt(ARG_ITEM_ID, -1);
            if(itemId != -1) {
                character = ItemContent.ITEMS.get(itemId);
                characterId = Integer.parseInt(character.id);
            } else {
                character = ItemContent.ITEM_MAP.get("" + itemId);
            }
            Log.v("feats", "Loaded character " + character.name);

            // The helper exists only when the argument was present, yet onCreateView and saveData
            // both call it.
            dbHelper = new MySQLiteHelper(getActivity());
        }
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,	final ViewGroup root, Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		scrollView = (ScrollView) inflater.inflate(R.layout.spellsheet, root,false);

        spellsPerDayField = (EditText) scrollView.findViewById(R.id.editSpellsPerDay);
        spellResistanceField = (EditText) scrollView.findViewById(R.id.editSpellResistance);

        // Fields are prefilled only for keys already stored, so a new character starts with empty
        // fields.
        if(character != null) {
            if (character.allitems.containsKey("spellsperday")) {
                spellsPerDayField.setText(character.allitems.get("spellsperday"));
            }
            if (character.allitems.containsKey("spell_resistance")) {
                spellResistanceField.setText(character.allitems.get("spell_resistance"));
            }
        }

        // Must run after scrollView is inflated, because addSeparator and addSpellRow look up
        // expandablelayout inside it.
        loadSpells(characterId);

        // load spelllevels into spinners
        String[] aSpellLevels = dbHelper.loadLevelNames();
        Spinner spnSpellLevel = (Spinner) scrollView.findViewById(R.id.SpinnerLevel);
        ArrayAdapter<String> aaSpellLevel = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, aSpellLevels);
        aaSpellLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSpellLevel.setAdapter(aaSpellLevel);

        String[] aSpellLevelNumbers = dbHelper.loadCharacterSpellLevels();
        Spinner spnSpellLevelNumber = (Spinner) scrollView.findViewById(R.id.SpinnerLevelNumber);
        ArrayAdapter<String> aaSpellLevelNumber = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, aSpellLevelNumbers);
        aaSpellLevelNumber.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSpellLevelNumber.setAdapter(aaSpellLevelNumber);

        EditText editNameSpell = (EditText) scrollView.findViewById(R.id.editNameSpell);
        Button buttonAddSpell = (Button) scrollView.findViewById(R.id.buttonAddSpell);
        // The add listener gets the name field and both spinners so it can build a new row from
        // the current choices.
        buttonAddSpell.setOnClickListener(new LoadSpellsClickListener(this, editNameSpell, spnSpellLevel, spnSpellLevelNumber));

		return scrollView;
	}

	@Override
	public void onStop() {
        // Saving before super.onStop means the views still hold their last edited values when they
        // are read.
        saveData();
		super.onStop();
	}

    /**
     * Writes to the in-memory allitems map only when both the field and the character exist, then
     * rewrites the spell table from the visible rows.
     */
    public void saveData() {
        // spells per day and spell resistance
        if(spellsPerDayField != null && character != null) {
            character.allitems.put("spellsperday", spellsPerDayField.getText().toString());
        }
        if(spellResistanceField != null && character != null) {
            character.allitems.put("spell_resistance", spellResistanceField.getText().toString());
        }


        // spells
        saveSpellsToDb(characterId);
        Log.v("spells stats", "Saved!");
    }



	/**
	 * Delete-then-insert, so rows removed from the layout disappear from the database and the
	 * stored order follows the on-screen order. Separator children are told apart by their
	 * R.id.separator id; every child must be a LinearLayout for the cast to hold.
	 */
	private void saveSpellsToDb(int character) {

        // first, delete all stored spells of this character
        dbHelper.DeleteSpellsFromCharacter(character);

        // then, save the rows currently shown
        expandableLayout = (LinearLayout) scrollView.findViewById(R.id.expandablelayout);

        int j = expandableLayout.getChildCount();
        for(int i = 0; i < j; i++) {
            LinearLayout alr = (LinearLayout) expandableLayout.getChildAt(i);
            if(alr.getId() != R.id.separator) {
                EditText editAmount = (EditText) alr.findViewById(R.id.editTextAmount);
                TextView textname = (TextView) alr.findViewById(R.id.testName);
                TextView editID = (TextView) alr.findViewById(R.id.editID);
                // The level tag set in addSpellRow is saved with each row, for example "-2" for a
                // custom spell.
                String level = (String)editID.getTag();
                dbHelper.saveSpell(character, textname.getText().toString(), editID.getText().toString(), editAmount.getText().toString(), level);
            }
        }
    }

	/**
	 * With append true the row goes to the end, which is how loadSpells builds each group right
	 * after its separator. With append false it is inserted directly below the separator for its
	 * level, so the newest row tops its group. For example, level "3" looks for "Spells level 3",
	 * and level "-2" looks for "Custom spells". When no separator matches, a new separator and the
	 * row are added at the end.
	 */
	final void addSpellRow(String name, String desc, String ID, int Amount, String level, boolean append) {
        expandableLayout = (LinearLayout) scrollView.findViewById(R.id.expandablelayout);
        LayoutInflater mInflater = getActivity().getLayoutInflater();

        View alr = mInflater.inflate(R.layout.spell, expandableLayout, false);

        // Setup the remove button
        Button b1 = (Button) alr.findViewById(R.id.buttonremove);
        b1.setOnClickListener(new RemoveSpellClickListener(this));

        // editAmount
        EditText editAmount = (EditText) alr.findViewById(R.id.editTextAmount);
        // The amount is stored as text and read back as text when saving.
        editAmount.setText(""+Amount);

        // textname
        TextView textname = (TextView) alr.findViewById(R.id.testName);
        textname.setText(name);

        // desc
        TextView t = (TextView) alr.findViewById(R.id.shortDesc);
        t.setText(desc);

        // editID
        TextView editID = (TextView) alr.findViewById(R.id.editID);
        editID.setText(ID);
        // The level rides on the id view as a tag so saveSpellsToDb can read it back without a
        // separate field.
        editID.setTag(level);

        // Popup button
        Button buttonOpen = (Button) alr.findViewById(R.id.buttonOpen);
        // The button carries the id view as its tag so its listener can read the spell id from it.
        buttonOpen.setTag(editID);
        buttonOpen.setOnClickListener(new SpellPopupClickListener(this));
        // Custom spells have id "-1" and no entry to open; INVISIBLE keeps the button's space so
        // row layouts stay aligned.
        if(ID.equals("-1")) {
            buttonOpen.setVisibility(View.INVISIBLE);
        }

        // add
        if(append) {
            expandableLayout.addView(alr);
        } else {

            int count = expandableLayout.getChildCount();
            for (int i = 0; i < count; ++i) {
                LinearLayout v = (LinearLayout) expandableLayout.getChildAt(i);
                if (v.getId() == R.id.separator) {
                    TextView separatorTitle = (TextView) v.findViewById(R.id.editName);
                    String matchString = "Spells level " + level;
                    // Custom rows use level "-2" and go under the separator titled "Custom spells"
                    // instead of a numbered one.
                    if(separatorTitle.getText().toString().equals("Custom spells") && level.equals("-2")) {
                        expandableLayout.addView(alr, i + 1);
                        return;
                    } else if (separatorTitle.getText().toString().equals(matchString)) {
                        expandableLayout.addView(alr, i + 1);
                        return;
                    }
                }
            }

            if(level.equals("-2")) {
                addSeparator("Custom spells");
                expandableLayout.addView(alr);
            } else {
                addSeparator("Spells level " + level);
                expandableLayout.addView(alr);
            }
        }
    }

    /**
     * Always appends at the end of the list, so callers add a separator before the rows that
     * belong under it.
     */
    private void addSeparator(String title) {
        expandableLayout = (LinearLayout) scrollView.findViewById(R.id.expandablelayout);
        LayoutInflater mInflater = getActivity().getLayoutInflater();
        View alr = mInflater.inflate(R.layout.separator, expandableLayout, false);


        TextView t = (TextView) alr.findViewById(R.id.editName);
        t.setText(title);
        expandableLayout.addView(alr);
    }


    /**
     * Opens the database, adds the custom spells (spellid -1) under one separator, then adds one
     * group for each level 0 to 9 by joining player_spells with spell. A separator is added only
     * when a query returns rows, and the helper is closed at the end.
     */
    private void loadSpells(int character) {
        dbHelper.openDataBase();
        SQLiteDatabase db = dbHelper.getDatabase();
        Cursor spellCursor;

        // Add custom spells first
        String selectQuery = "SELECT *  FROM player_spells WHERE character=" + character + " AND spellid=-1";
        spellCursor = db.rawQuery(selectQuery, null);

        int name = spellCursor.getColumnIndex("name");
        int spellID = spellCursor.getColumnIndex("spellid");

        if (spellCursor.moveToFirst()) {
            addSeparator("Custom spells");
            do {
                // add the item
                String[] SplitName = spellCursor.getString(name).split("-sepa-");
                int amount = 0;
                if(SplitName.length > 1) {
                    if(SplitName[1].equals("true") || SplitName[1].equals("1")) {
                        amount = 1;
                    } else {
                        try {
                            amount = Integer.parseInt(SplitName[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                addSpellRow(SplitName[0], "", spellCursor.getString(spellID), amount, "-2", true);

            } while (spellCursor.moveToNext());
        }
        spellCursor.close();

        // Loop level by level...
        for(int i=0; i<10; i++) {
            // LIKE '% i%' matches a space followed by the digit anywhere in the spell's level
            // text, so one spell can come back for more than one value of i.
            selectQuery = "SELECT player_spells.name as spellname, spell.level as level, spell.short_description as shortdesc, spellid  FROM player_spells,spell WHERE character=" + character + " AND spell.id=player_spells.spellid AND level LIKE '% "+i+"%'";
            spellCursor = db.rawQuery(selectQuery, null);

            name = spellCursor.getColumnIndex("spellname");
            spellID = spellCursor.getColumnIndex("spellid");
            int desc = spellCursor.getColumnIndex("shortdesc");

            if (spellCursor.moveToFirst()) {
                addSeparator("Spells level " + i);
                do {
                    // add the item
                    String[] SplitName = spellCursor.getString(name).split("-sepa-");
                    int amount = 0;
                    if(SplitName.length > 1) {
                        if(SplitName[1].equals("true") || SplitName[1].equals("1")) {
                            amount = 1;
                        } else {
                            try {
                                amount = Integer.parseInt(SplitName[1]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    boolean print = true;
                    if(SplitName.length > 2) {
                        // A stored third field pins the row to that level; "-1" lets it show at
                        // every matching level. For example, "Foo-sepa-2-sepa-3" is skipped for
                        // i=2 and shown only under level 3.
                        if(!SplitName[2].equals("" + i) && !SplitName[2].equals("-1")) {
                            print = false;
                        }
                    }
                    // The short description gets ".." appended to mark it as cut off.
                    if(print)
                        addSpellRow(SplitName[0], spellCursor.getString(desc)+"..", spellCursor.getString(spellID), amount, "" + i, true);
                } while (spellCursor.moveToNext());
            }
            spellCursor.close();
        }

        dbHelper.close();
    }

	/**
	 * Builds the multi-choice picker from spellNames and spellChecked, with an OK button and a
	 * neutral "Select all" button.
	 */
	final void showSpellPicker() {

		AlertDialog dialog = new AlertDialog.Builder(getActivity())
				.setTitle(getString(R.string.pickspell))
				.setMultiChoiceItems(spellNames, spellChecked, new SpellsMultiChoiceListener(this))
                .setPositiveButton("OK", new CharacterSpellsConfirmListener(this))
                .setNeutralButton("Select all", new SpellDialogNoOpListener(this))
                .create();

		dialog.show();
        // The real neutral handler is set on the button after show, because getButton returns null
        // until the dialog is shown. A handler set directly on the button also keeps the dialog
        // from closing on that press.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new SpellPickerButtonListener(this, dialog));
	}
}

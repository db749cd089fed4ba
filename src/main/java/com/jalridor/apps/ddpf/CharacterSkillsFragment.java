/*
 * Shows and edits one character's skill table as a list of inflated rows. Rows come from the
 * player_skills table and are written back whenever the fragment stops. onCreate looks up the
 * character in ItemContent and creates the database helper. onCreateView inflates the sheet and
 * fills it with the stored rows, or with a default list when there are none. Each row shows ranks
 * plus ability modifier plus misc as its total, and watchers on the editable fields handle later
 * edits. addSkillRow and saveSkills both search the shared rootView, so it must be inflated before
 * either runs.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class CharacterSkillsFragment extends Fragment
{
	/**
	 * The fragment argument representing the item ID that this fragment
	 * represents.
	 */
	public static final String ARG_ITEM_ID = "item_id";
	/**
	 * Database key of the character, used for both loading and saving; it stays -1 when no valid
	 * item id is passed.
	 */
	private int characterId = -1;
	private LinearLayout skillList;
	private LinearLayout rootView;

	/**
	 * Holds the ability scores (allitems keys such as str_score) that modifiers are derived from;
	 * while it is null, setAbilityModifier does nothing.
	 */
	private ItemContent.Item character;
	
	/**
	 * Created in onCreate only when the item id argument is present; every load and save goes
	 * through it.
	 */
	private MySQLiteHelper dbHelper = null;
	
	/**
	 * Index into ItemContent.ITEMS, not the database key; the two are linked through character.id.
	 */
	private int itemId  = -1;
	
	/**
	 * Replaces the stored skills wholesale. All of the character's rows are deleted first, then
	 * one row is saved per child of the skill list, in display order, so removed rows disappear
	 * and nothing is stored twice. Every child must be a skill row layout for the casts below to
	 * hold.
	 */
	private void saveSkills(int charid)
	{

		dbHelper.DeleteSkillsFromCharacter(charid);
		skillList = (LinearLayout) rootView.findViewById(R.id.expandablelayout);
		int count = skillList.getChildCount();
		LinearLayout row;
		for (int i = 0; i < count; i++) {
			 row = (LinearLayout) skillList.getChildAt(i);
			 
			 EditText skillName = (EditText) row.findViewById(R.id.EditName);
			 TextView totalView = (TextView) row.findViewById(R.id.TextTotal);
			 // The spinner's label text (for example "Dex") is stored, because that is the string
			 // addSkillRow matches when it rebuilds the row.
			 String abilityModifier = ((Spinner) row.findViewById(R.id.SpinnerAbility)).getSelectedItem().toString();

			 EditText skillRanks = (EditText) row.findViewById(R.id.EditRanks);
			 EditText skillMisc = (EditText) row.findViewById(R.id.EditMisc);
			
			 // The total is saved as the text currently shown; ranks and misc are passed as
			 // separate strings.
			 dbHelper.saveSkill(charid,
					 skillName.getText().toString(), 
					 totalView.getText().toString(), 
					 abilityModifier,
					 skillRanks.getText().toString(),
					 skillMisc.getText().toString()
			 );
		 
		}			
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments().containsKey(ARG_ITEM_ID)) {

			// Get the character id passed in the fragment arguments.
			itemId = getArguments().getInt(ARG_ITEM_ID, -1);

			// Only a real index sets characterId; parseInt throws if character.id is not numeric.
			if (itemId != -1) {{
				character = ItemContent.ITEMS.get(itemId);
				this.characterId = Integer.parseInt(character.id);
			}
			}
			else
			{
				character = ItemContent.ITEM_MAP.get(itemId + "");
			}
			
			// character must be non-null here, so the item has to exist in whichever ItemContent
			// collection was consulted.
			Log.v("feats","Loaded character " + character.name );

						
			
			dbHelper = new MySQLiteHelper(this.getActivity());

		}
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Must be assigned before loadSkills, because addSkillRow looks up the skill list inside
		// rootView.
		rootView = (LinearLayout) inflater.inflate(R.layout.skillsheet, container, false);
		
		this.loadSkills(characterId);
		
		Button bnt = (Button) rootView.findViewById(R.id.buttonAddSkill); 
		
		// New blank rows are added through this listener, which is handed this fragment.
		bnt.setOnClickListener(new AddBlankSkillClickListener(CharacterSkillsFragment.this));

		return rootView;
	}
	
	@Override
	public void onStop() {

		// Saving here stores edits whenever the fragment leaves the screen, and it runs before
		// super.
		this.saveData();
		super.onStop();
	}
	
	/**
	 * Public so a hosting activity can force a save, for example before finishing.
	 */
	public void saveData()
	{
		saveSkills(characterId);
						
		Log.v("skill stats","Saved!");
	}
	
	
	/**
	 * Writes the modifier floor((score - 10) / 2) of the chosen ability into the given view.
	 * Spinner ids follow the order Str, Con, Dex, Int, Wis, Cha. Example: a dex_score of 15 gives
	 * 2.5, floored to 2. A missing key or an empty score leaves the view unchanged, and a
	 * non-numeric score is caught and only logged.
	 */
	final void setAbilityModifier(int spinnerId, TextView text_ability)
	{
		if (character != null)
		{
			String scoreId;
			if (spinnerId==0)
				scoreId = "str_score";
			else
				scoreId = "str_score";
			if (spinnerId==2)
				scoreId = "dex_score";
			if (spinnerId==3)
				scoreId = "int_score";
			if (spinnerId==4)
				scoreId = "wis_score";
			if (spinnerId==5)
				scoreId = "cha_score";	
			if (spinnerId==1)
				scoreId = "con_score";
						
			if (character.allitems.containsKey(scoreId))
			{
				try
				{
					if (!character.allitems.get(scoreId).equals(""))
					{
					// floor is used rather than a plain cast so that negative halves round down: a
					// score of 9 gives -0.5 and becomes -1, where a cast would give 0.
					float bvalue = (Integer.parseInt(character.allitems.get(scoreId)) - 10f )/2f;
					int value = (int) Math.floor(bvalue);
					text_ability.setText("" + value);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Overload that never requests focus.
	 */
	private void addSkillRow(String name, String total, String ability, String ranks, String misc, boolean unused)
	{
		addSkillRow( name, total,  ability,  ranks,  misc, unused,  false);
	}
	
	/**
	 * Inflates one skill row, wires its listeners, fills it from the given values and appends it
	 * to the skill list. The shown total is recomputed from ranks, modifier and misc.
	 */
	final void addSkillRow(String name, String total, String ability, String ranks, String misc, boolean unused, boolean setfocus)
	{
		skillList = (LinearLayout) rootView.findViewById(R.id.expandablelayout);
		View row = getActivity().getLayoutInflater().inflate(R.layout.skill,skillList,false);

		Button remove = (Button) row.findViewById(R.id.buttonremove); 
		remove.setOnClickListener(new RemoveSkillClickListener(this));		
		
		AutoCompleteTextView TW_name = (AutoCompleteTextView) row.findViewById(R.id.EditName);
		
		// Each row queries the full name list for its own autocomplete adapter; a threshold of 1
		// starts suggestions after the first typed character.
		String[] str = dbHelper.loadSkillNames(); 
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getActivity(),android.R.layout.simple_spinner_item, str);
		
		TW_name.setThreshold(1);
		TW_name.setAdapter(adapter);
		TW_name.setText(name);
		
		TextView text_total = (TextView) row.findViewById(R.id.TextTotal);
		Spinner spin_ability = (Spinner) row.findViewById(R.id.SpinnerAbility);
		TextView text_ability = (TextView) row.findViewById(R.id.EditAbility);
		EditText edit_ranks = (EditText) row.findViewById(R.id.EditRanks);
		EditText edit_misc = (EditText) row.findViewById(R.id.EditMisc);
		
		// This order must match the indices used by setSelection and setAbilityModifier below.
		List<String> list = new ArrayList<String>();
		list.add("Str");
		list.add("Con");
		list.add("Dex");
		list.add("Int");
		list.add("Wis");
		list.add("Cha");
		
		
		Button rollButton = (Button) row.findViewById(R.id.buttonD20); 
		
		// The roll button carries the name view as its tag, while its listener is given the total
		// view.
		rollButton.setTag(TW_name);
		
        rollButton.setOnClickListener(new SkillRollClickListener(CharacterSkillsFragment.this,text_total));
		

		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.getActivity(),android.R.layout.simple_spinner_item, list);		
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spin_ability.setAdapter(dataAdapter);
		spin_ability.setOnItemSelectedListener(new SkillSelectListener(CharacterSkillsFragment.this, text_ability)); 

		edit_ranks.setText(ranks);
		edit_misc.setText(misc);
		
		// Picks the spinner position and fills in the modifier from the stored label. A label
		// matching none of the six leaves the spinner on its first entry and the modifier view
		// untouched.
		if (ability.equals("Str"))
		{
			spin_ability.setSelection(0);
			setAbilityModifier(0,text_ability);
		}
		if (ability.equals("Con"))
		{
			spin_ability.setSelection(1);
			setAbilityModifier(1,text_ability);
		}
		if (ability.equals("Dex"))
		{
			spin_ability.setSelection(2);
			setAbilityModifier(2,text_ability);
		}
		if (ability.equals("Int"))
		{
			spin_ability.setSelection(3);
			setAbilityModifier(3,text_ability);
		}
		if (ability.equals("Wis"))
		{
			spin_ability.setSelection(4);
			setAbilityModifier(4,text_ability);
		}
		if (ability.equals("Cha"))
		{
			spin_ability.setSelection(5);
			setAbilityModifier(5,text_ability);
		}

		
		try
		{
			// Example: ranks "3", misc "1" and modifier "2" give a total of 6. Any blank or
			// non-numeric part, including a modifier that was never filled, skips the update.
			int cranks = Integer.parseInt(ranks);
			int cmisc = Integer.parseInt(misc);
			int cability = Integer.parseInt(text_ability.getText().toString());
			
			text_total.setText("" + (cranks + cability + cmisc));
		}
		catch (Exception e)
		{
			// Leave the total untouched when a value is not a number.
		}
		
		
		
		// Each watcher receives the modifier view, the other editable field and the total view, so
		// an edit to either field can refresh the total.
		edit_ranks.addTextChangedListener(new SkillSumWatcher(
				CharacterSkillsFragment.this, 
				text_ability, edit_misc, 
				text_total)
		);
		

		edit_misc.addTextChangedListener(new SkillTotalWatcher(
				CharacterSkillsFragment.this, 
				text_ability, edit_ranks, 
				text_total)
		);
		
		
		if (setfocus)
			TW_name.requestFocus();
		
		// The row is added last, once all its values and listeners are in place.
		this.skillList.addView(row);
	}
	
	/**
	 * Rebuilds the list from stored rows ordered by name, or builds the default list when the
	 * character has none. The database is opened here and closed before any defaults are added.
	 */
	private void loadSkills(int characterid)
	{			
		this.dbHelper.openDataBase();
		
		Cursor cursor;
		
		// characterid is an int, so the concatenation only ever inserts a number.
		cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM player_skills WHERE character=" +characterid +" ORDER BY name",null);
		
		int skillname = cursor.getColumnIndex("name");
		int total = cursor.getColumnIndex("total");
		int ability = cursor.getColumnIndex("ability");
		int ranks = cursor.getColumnIndex("ranks");
		int rowcounter = 0;
		
		if (cursor.moveToFirst())
		{
			do
			{
				rowcounter++;
				// Ranks and misc are stored together as "ranks-sepa-misc".
				String[] miscranks = cursor.getString(ranks).split("-sepa-");
				
				String cmiscs = "0";
				String cranks = "0";
				
				// A value without the separator yields only ranks, and misc stays "0".
				if (miscranks.length>1)
					cmiscs = miscranks[1];
				if (miscranks.length>0)
					cranks = miscranks[0];
				
				addSkillRow(
						cursor.getString(skillname),
						cursor.getString(total),
						cursor.getString(ability),
						cranks,
						cmiscs,
						false
				);
								
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		
		this.dbHelper.close();
		// No saved skills yet: fill in the default skill list.
		if (rowcounter==0)
		{
			// Each modifier stays 0 when its score is absent or empty; all of them use the rule
			// floor((score - 10) / 2), so a score of 14 gives 2.
			int str = 0, dex = 0, con = 0, wis = 0, cha = 0, intel = 0;
			if (character.allitems.containsKey("str_score"))
			{
				// One try block covers all six scores, so the first failure, such as a missing key
				// or non-numeric text, leaves that score and every later one at 0.
				try
				{
					if (!character.allitems.get("str_score").equals(""))
					{
						str = (int) Math.floor((Integer.parseInt(character.allitems.get("str_score")) - 10f )/2f);
					}
					if (!character.allitems.get("dex_score").equals(""))
					{
						dex = (int) Math.floor((Integer.parseInt(character.allitems.get("dex_score")) - 10f )/2f);
					}
					
					if (!character.allitems.get("con_score").equals(""))
					{
						con = (int) Math.floor((Integer.parseInt(character.allitems.get("con_score")) - 10f )/2f);
					}
					
					if (!character.allitems.get("int_score").equals(""))
					{
						intel = (int) Math.floor((Integer.parseInt(character.allitems.get("int_score")) - 10f )/2f);
					}
					if (!character.allitems.get("wis_score").equals(""))
					{
						wis = (int) Math.floor((Integer.parseInt(character.allitems.get("wis_score")) - 10f )/2f);
					}
					
					if (!character.allitems.get("cha_score").equals(""))
					{
						cha = (int) Math.floor((Integer.parseInt(character.allitems.get("cha_score")) - 10f )/2f);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			// Every default row starts with ranks and misc at "0"; the ability label chooses both
			// the spinner entry and the modifier used in the row total.
			addSkillRow("Acrobatics", dex+"", "Dex","0","0",false);
			addSkillRow("Appraise",intel+"","Int","0","0",false);
			addSkillRow("Bluff",cha+"","Cha","0","0",false);
			addSkillRow("Climb",str+"","Str","0","0",false);
			addSkillRow("Craft",intel+"","Int","0","0",false);
			addSkillRow("Craft 2", intel+"","Int","0","0",false);
			addSkillRow("Craft 3", intel+"","Int","0","0",false);
			addSkillRow("Diplomacy", cha+"","Cha","0","0",false);
			addSkillRow("Disable Device", dex+"", "Dex","0","0",false);
			addSkillRow("Disguise", cha+"","Cha","0","0",false);
			addSkillRow("Escape Artist", dex+"","Dex","0","0",false);
			addSkillRow("Fly",dex+"","Dex","0","0",false);
			addSkillRow("Handle Animal",cha+"","Cha","0","0",false);
			addSkillRow("Heal",wis+"","Wis","0","0",false);
			addSkillRow("Intimidate",cha+"","Cha","0","0",false);
			addSkillRow("Knowledge (Arcana)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Dungeoneering)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Engineering)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Geography)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (History)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Local)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Nature)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Nobility)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Planes)",intel+"","Int","0","0",false);
			addSkillRow("Knowledge (Religion)",intel+"","Int","0","0",false);
			addSkillRow("Linguistics",intel+"","Int","0","0",false);
			addSkillRow("Perception", wis+"","Wis","0","0",false);
			addSkillRow("Perform", cha+"","Cha","0","0",false);
			addSkillRow("Perform 2", cha+"","Cha","0","0",false);
			addSkillRow("Profession", wis+"","Wis","0","0",false);
			addSkillRow("Profession 2", wis+"","Wis","0","0",false);
			addSkillRow("Ride", dex+"","Dex","0","0",false);
			addSkillRow("Sense Motive", wis+"","Wis","0","0",false);
			addSkillRow("Sleight of Hand", dex+"", "Dex","0","0",false);
			addSkillRow("Spellcraft",intel+"","Int","0","0",false);
			addSkillRow("Stealth",dex+"","Dex","0","0",false);
			addSkillRow("Survival",wis+"","Wis","0","0",false);			
			addSkillRow("Swim",str+"","Str","0","0",false);
			addSkillRow("Use Magic Device", cha+"","Cha","0","0",false);
			
			// The defaults are only shown at this point; they reach the database when saveData
			// runs.
			Toast.makeText(this.getActivity(),this.getString(R.string.addedSkills) , Toast.LENGTH_LONG).show();
			
		}
						
	}


}

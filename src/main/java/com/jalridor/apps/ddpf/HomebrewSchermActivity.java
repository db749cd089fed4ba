/*
 * Runs the screen for adding a custom entry or editing an existing one. onCreate applies the theme
 * from preferences and inflates the layout. It then wires the rich-text toolbar buttons to their
 * listener classes and fills every category spinner from a MySQLiteHelper lookup list. The table
 * spinner and the save button get listeners that receive this activity or the spinners themselves.
 * When the TOEDIT preference names an entry, onCreate loads it, preselects the matching spinner
 * rows and fills the plain fields. It also rebuilds an HTML full text for the editor, choosing by
 * entry type, and linkitems turns comma lists inside that text into anchors.
 */
package com.jalridor.apps.ddpf;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;
import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

import jp.wasabeef.richeditor.RichEditor;

/**
 *
 * Edit or add entries.
 */

public class HomebrewSchermActivity extends  AppCompatActivity {
    /**
     * Created in onCreate before any spinner is filled, because every spinner's list comes from
     * one of its load methods.
     */
    MySQLiteHelper dbHelper = null;
    /**
     * Stays null for a new entry; onCreate only assigns it when the TOEDIT preference names an
     * entry, and it may still be null if LoadCustomEntry finds nothing.
     */
    ItemContent.Item item;
//Main text fields
EditText nameEdit, levelEdit, challengeEdit, shortDescEdit;
/**
 * Receives either the starter HTML or the rebuilt full text of the entry being edited; onCreate
 * sets its size, font and padding before any content is loaded.
 */
RichEditor fullTextEditor;

    ///Layouts
    LinearLayout schoolLayout, levelLayout, subSchoolLayout, itemCategoryLayout, challengeLayout, equipCategoryLayout, featTypeLayout, classTypeLayout, shortDescLayout;

    //The text that starts up the edit fields for the different tables.
    String genericTemplate="<h1> Title </h1><p><br/>Description:<br/></p>";

    /**
     * Each table's starter follows the same pattern: an upper-case placeholder heading, then bold
     * field labels separated by <br/> for the user to fill in.
     */
    String spellTemplate="<h2> SPELLNAME </h2>\n" +
            "<b>School: </b><br/><b>Level: </b>\n" +
            "<b>Components: </b><br/><b>Casting Time: </b><br/><b>Range: </b><br/><b>Effect: </b><br/><b>Duration: </b><br/><b>Saving Trow: </b><br/><b>Spell Resistance: </b><br/><b>Description: </b>";

    String itemTemplate="<h2> ITEMNAME </h2><br/><b>Description: </b><br/><b>Cost: </b>";

    String powerTemplate="<h2> POWERNAME </h2>" +
            "<br/><b>School: </b><br/><b>Level: </b><br/><b>Display: </b><br/>" +
            "<b>Manifesting Time: </b><br/><b>Range: </b><br/><b>Target: </b>" +
            "<br/><b>Duration: </b><br/><b>Power Points: </b><br/><b>Description: </b><br/>";

    String monsterTemplate="<h2> MONSTERNAME </h2><br/><b>Hit Dice: " +
            "</b><br/>" +
            "<b>Initiative: </b><br/><b>Speed: </b><br/><b>AC: </b><br/>" +
            "<b>Base Attack: </b><br/><b>Attack: </b><br/>" +
            "<b>Space/Reach: </b><br/><b>Special Attack: </b><br/>" +
            "<b>Saves: </b><br/><b>Abilities: </b><br/><b>Skills: " +
            "</b><br/><b>Feats: </b><br/>" +
            "<b>Alignment: </b><br/><b>Description: </b><br/>";

    String featTemplate="<h2> FEATNAME </h2><br/><b>Prerequisite: </b><br/><b>Benefit: </b><br/>";

    String equipmentTemplate="<h2> EQUIPMENTNAME </h2><br/><b>Description: </b><br/><b>Cost: </b><br/>";

    /**
     * The class, race, domain and skill starters carry only the placeholder heading, with no field
     * labels.
     */
    String classTemplate="<h2> CLASSNAME </h2><br/>";

    String raceTemplate="<h2> RACENAME </h2><br/>";

    String domainTemplate="<h2> DOMAINNAME </h2><br/>";

    String skillTemplate="<h2> SKILLNAME </h2><br/>";

    /**
     * Starts true and is set to false only when onCreate finds a name in the TOEDIT preference.
     */
    boolean isNewEntry=true;

    /**
     * False until the table spinner has fired once; HomebrewTypeSelectedListener swaps in a template
     * only after that.
     */
    boolean initialized;


    public String linkitems(String string,String site){
        //Split the string on commas and link each part.
        String output;
        // The -1 limit keeps trailing empty parts, so "a," yields two parts and the second becomes
        // an anchor with empty text; an empty input yields one empty anchor.
        String[] items=string.split(",",-1);
        output="";
        for (int i=0; i<items.length;i++){
            String linktitle=items[i].trim();

            //Also strip out the +'s.
            if (linktitle.contains("+")){
                // Only the text before the first "+" is kept for the link target, so "Toughness
                // +3" links to "Toughness".
                linktitle=linktitle.substring(0, linktitle.indexOf("+")).trim();
            }
            output=output+"<a href=\"http://"+site+".com/"+linktitle+"\">"+items[i].trim()+"</a>";
            // The separator goes between parts only, never after the last one.
            if (i!=items.length-1){
                output=output+", ";
            }

        }
        return output;
    }

    /**
     * Everything, including loading an entry for editing, happens once here; the activity has no
     * separate resume or refresh step.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




        // A stored value of "0" selects the light theme and "1" the dark theme; any other value
        // leaves the theme from the manifest in place.
        String theme = mPrefs.getStringPref(this, "pref_theme", "0");

        // Set the theme
        if( theme.equals("0") ){
            // setTheme must run before setContentView, or the views are inflated with the old
            // theme.
            setTheme(R.style.AppTheme);
        } else if( theme.equals("1") ){
            setTheme(R.style.AppDarkTheme);
        }

        // Inflates the layout that owns every view id looked up below, so all findViewById calls
        // must come after this.
        setContentView(R.layout.invoerscherm);

setTitle("Add custom entries");




        //Only on 3.0 or higher we will have the navigation bar.
        try{
        // Any exception from this block, such as the support action bar being absent for the
        // current theme, is swallowed so the screen still opens without an up button.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            ActionBar actionBar=getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            // The up arrow sends android.R.id.home to onOptionsItemSelected, which closes this
            // screen.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }}catch (Exception e){

        }

        dbHelper = new MySQLiteHelper(this);

        //Find the edittexts
        nameEdit = (EditText) findViewById(R.id.editName);
        // The level and challenge fields are only filled when the loaded entry has "level" or "ch"
        // values.
        levelEdit=(EditText) findViewById(R.id.editSpellLevel);
        challengeEdit=(EditText) findViewById(R.id.editMonsterCH);

        fullTextEditor=(RichEditor)findViewById(R.id.editTextFullText);

        // Sets the editor's height, font size and padding once here; loading an entry below only
        // replaces the HTML.
        fullTextEditor.setEditorHeight(120);
        fullTextEditor.setEditorFontSize(16);
        fullTextEditor.setPadding(10, 10, 10, 10);

        // Placeholder content for a new entry; when an entry is loaded it is overwritten at the
        // end of onCreate.
        fullTextEditor.setHtml("Description here." + "<br/><br/>");


        shortDescEdit=(EditText) findViewById(R.id.editShortDesc);

        // Each toolbar listener gets this activity, so it can reach fullTextEditor when clicked.
        findViewById(R.id.action_undo).setOnClickListener(new HomebrewUndoClickListener(this));
        findViewById(R.id.action_redo).setOnClickListener(new HomebrewRedoClickListener(this));
        findViewById(R.id.action_bold).setOnClickListener(new BoldClickListener(this));
        findViewById(R.id.action_italic).setOnClickListener(new ItalicClickListener(this));
        findViewById(R.id.action_subscript).setOnClickListener(new SubscriptClickListener(this));
        findViewById(R.id.action_superscript).setOnClickListener(new HomebrewSuperscriptClickListener(this));
        findViewById(R.id.action_strikethrough).setOnClickListener(new HomebrewStrikeThroughListener(this));
        findViewById(R.id.action_underline).setOnClickListener(new HomebrewUnderlineListener(this));
        findViewById(R.id.action_heading1).setOnClickListener(new HomebrewHeading1Listener(this));
        findViewById(R.id.action_heading2).setOnClickListener(new SetHeadingListener(this));
        findViewById(R.id.action_heading3).setOnClickListener(new HomebrewHeading3ClickListener(this));
        findViewById(R.id.action_heading4).setOnClickListener(new HomebrewHeading4ClickListener(this));
        findViewById(R.id.action_heading5).setOnClickListener(new HomebrewHeading5ClickListener(this));
        findViewById(R.id.action_heading6).setOnClickListener(new HomebrewHeading6Listener(this));
        findViewById(R.id.action_indent).setOnClickListener(new IndentClickListener(this));
        findViewById(R.id.action_outdent).setOnClickListener(new OutdentClickListener(this));
        findViewById(R.id.action_align_left).setOnClickListener(new AlignLeftClickListener(this));
        findViewById(R.id.action_align_center).setOnClickListener(new AlignCenterClickListener(this));
        findViewById(R.id.action_align_right).setOnClickListener(new AlignRightClickListener(this));
        findViewById(R.id.action_blockquote).setOnClickListener(new HomebrewBlockquoteClickListener(this));

        // The link button is hidden, so the toolbar offers no way to insert a link by hand;
        // anchors only come from the rebuilt full text.
        findViewById(R.id.action_insert_link).    setVisibility(View.GONE);


        //Connect all the spinners
        Spinner tableSpinner = (Spinner) findViewById(R.id.spinnertable);

        //Get the table names.
        String[] tablenames=dbHelper.loadTableNamesCustom();

        // Spinner positions line up with the array from loadTableNamesCustom, which is what the
        // name-matching loop further down relies on.
        ArrayAdapter<String> tableAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,tablenames);
        tableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tableSpinner.setAdapter(tableAdapter);




        //School Spinner
        String[] schools=dbHelper.loadSchools();
        // Each spinner below is filled in the same way: a list from dbHelper, a plain spinner row
        // layout, and the standard drop-down row layout.
        Spinner schoolSpinner = (Spinner) findViewById(R.id.spinnerSpellSchool);
        ArrayAdapter<String> schoolAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item, schools);
        schoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolSpinner.setAdapter(schoolAdapter);

        String[] subschools=dbHelper.loadSubSchools();
        Spinner subSchoolSpinner = (Spinner) findViewById(R.id.spinnerSpellSubSchool);
        ArrayAdapter<String> subSchoolAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,subschools);
        subSchoolAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subSchoolSpinner.setAdapter(subSchoolAdapter);

        String[] itemcategories=dbHelper.loadItemCategories();
        Spinner itemCategorySpinner = (Spinner) findViewById(R.id.spinnerItemCategory);
        ArrayAdapter<String> itemCategoryAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,itemcategories);
        itemCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itemCategorySpinner.setAdapter(itemCategoryAdapter);

        String[] itemsubcategories=dbHelper.loadItemSubcategories();
        Spinner subCategorySpinner = (Spinner) findViewById(R.id.spinnerItemsubCategory);
        ArrayAdapter<String> subCategoryAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,itemsubcategories);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategorySpinner.setAdapter(subCategoryAdapter);

        String[] subequipcategories=dbHelper.loadEquipmentCategories();
        Spinner equipCategorySpinner = (Spinner) findViewById(R.id.spinnerequipCategory);
        ArrayAdapter<String> equipCategoryAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,subequipcategories);
        equipCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        equipCategorySpinner.setAdapter(equipCategoryAdapter);

        String[] monsterfamilies=dbHelper.loadMonsterFamilies();
        Spinner familySpinner = (Spinner) findViewById(R.id.spinnerFamily);
        ArrayAdapter<String> familyAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,monsterfamilies);
        familyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        familySpinner.setAdapter(familyAdapter);

        // The monster type list feeds typeSpinner, which is later matched against the entry's
        // "type" value only when the item type is "Monster".
        String[] subMonsterTypes=dbHelper.loadMonsterTypes();
        Spinner typeSpinner = (Spinner) findViewById(R.id.spinnerMonsterType);
        ArrayAdapter<String> typeAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,subMonsterTypes);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

        String[] featTypes=dbHelper.loadFeatTypes();
        Spinner featTypeSpinner = (Spinner) findViewById(R.id.spinnerfeatType);
        ArrayAdapter<String> featTypeAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,featTypes);
        featTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        featTypeSpinner.setAdapter(featTypeAdapter);


        String[] classTypes=dbHelper.loadClassTypes();
        Spinner classTypeSpinner = (Spinner) findViewById(R.id.spinnerclassType);
        ArrayAdapter<String> classTypeAdapter = new ArrayAdapter (this,android.R.layout.simple_spinner_item,classTypes);
        classTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classTypeSpinner.setAdapter(classTypeAdapter);


        //Now initialize the layouts
       schoolLayout = (LinearLayout)findViewById(R.id.spellSchool);
        // The layout fields are assigned before the table spinner's listener is attached, so that
        // listener can reach them through this activity.
        levelLayout=(LinearLayout)findViewById(R.id.spellLevel);
        subSchoolLayout=(LinearLayout)findViewById(R.id.spellSubSchool);
        featTypeLayout=(LinearLayout)findViewById(R.id.featType);
        classTypeLayout=(LinearLayout)findViewById(R.id.classType);

        itemCategoryLayout=(LinearLayout)findViewById(R.id.itemCategory);
        challengeLayout=(LinearLayout)findViewById(R.id.monsterCH);

        equipCategoryLayout=(LinearLayout)findViewById(R.id.equipCategory);
        shortDescLayout=(LinearLayout)findViewById(R.id.shortDesc);


        // Gets this activity rather than the layouts, so it works through the layout fields
        // assigned just above.
        tableSpinner.setOnItemSelectedListener(new HomebrewTypeSelectedListener(this));


        // Connect the buttons

        Button btnAdd=(Button)this.findViewById(R.id.btnAdd);

        // The save listener holds direct references to the table spinner and all nine category
        // spinners, so it reads their selections when the button is clicked rather than now.
        HomebrewSaveClickListener hmbw=new HomebrewSaveClickListener(this,tableSpinner, itemCategorySpinner, subCategorySpinner, schoolSpinner, subSchoolSpinner, equipCategorySpinner, familySpinner, typeSpinner,featTypeSpinner,classTypeSpinner);

        btnAdd.setOnClickListener(hmbw);


        // A non-empty TOEDIT value names the custom entry to open for editing; TOEDITTYPE gives
        // its table and is lowercased before lookup.
        String itemname=mPrefs.getStringPref(this,"TOEDIT","");
        String itemtype=mPrefs.getStringPref(this,"TOEDITTYPE","").toLowerCase();

        if (!itemname.equals("")) {
            // Both preferences are cleared straight away, so the next time this screen opens it
            // starts as a new entry unless they are set again.
            mPrefs.setStringPref(this, "TOEDIT", "");
            mPrefs.setStringPref(this, "TOEDITTYPE", "");
            //Make it not be a new entry
            isNewEntry=false;
            // LoadCustomEntry is called with the lowercased type and the name as stored; a null
            // result skips all the prefill below and leaves the placeholder text.
            item = dbHelper.LoadCustomEntry(itemtype,itemname);

            if (item!=null) {
                nameEdit.setText(item.name);
                String preset_itemcategory = "", preset_subcategory = "", preset_spellschool = "";
                int categoryEntry, subcategoryEntry, schoolEntry, subschoolEntry, entryfamily, entrytype, entryfeat, entryclassType;

                // Every match index starts at 0, so a spinner whose list has no match falls back
                // to its first row.
                categoryEntry = subcategoryEntry = schoolEntry = subschoolEntry = entryfamily = entrytype = entryfeat = entryclassType = 0;

                //We now also select the right entry in the spinner, and show/load all the data.
                for (int j = 0; j < tableSpinner.getCount(); j++) {
                    // The loop never breaks, so if several rows match the last one wins;
                    // comparison ignores case on both sides.
                    String curEntry = (String) tableSpinner.getItemAtPosition(j);
                    if (curEntry.toLowerCase().equals(item.getItemType().toLowerCase())) {
                        categoryEntry = j;
                    }
                }
                // Selecting the table row can fire the table spinner's selection listener, the
                // same as a user choice would.
                tableSpinner.setSelection(categoryEntry);

                // Unlike the table match above, the item type check here is case-sensitive, so
                // only exactly "Item" preselects the item category.
                if (item.allitems.containsKey("category")&&item.getItemType().equals("Item")) {
                    preset_itemcategory = item.allitems.get("category");
                    categoryEntry = 0;
                    for (int i = 0; i < itemCategorySpinner.getCount(); i++) {
                        String curEntry = (String) itemCategorySpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(preset_itemcategory.toLowerCase())) {
                            categoryEntry = i;
                        }
                    }
                    itemCategorySpinner.setSelection(categoryEntry);
                }
                // Equipment keeps its category under the same "category" key as items, but it is
                // matched against the equipment category list instead.
                if ((item.allitems.containsKey("category")&&item.getItemType().equals("Equipment"))) {
                    preset_itemcategory = item.allitems.get("category");
                    categoryEntry = 0;
                    for (int i = 0; i < equipCategorySpinner.getCount(); i++) {
                        String curEntry = (String) equipCategorySpinner.getItemAtPosition(i);
                        // Null rows in the equipment list are skipped rather than compared.
                        if (curEntry!=null && curEntry.toLowerCase().equals(preset_itemcategory.toLowerCase())) {
                            categoryEntry = i;
                        }
                    }
                    equipCategorySpinner.setSelection(categoryEntry);
                }

                // The subcategory is only preselected for the type "Item"; other types leave the
                // subcategory spinner at its default row.
                if (item.allitems.containsKey("subcategory") && item.getItemType().equals("Item")) {
                    preset_subcategory = item.allitems.get("subcategory");
                    subcategoryEntry = 0;
                    for (int i = 0; i < subCategorySpinner.getCount(); i++) {
                        String curEntry = (String) subCategorySpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(preset_subcategory.toLowerCase())) {
                            subcategoryEntry = i;
                        }
                    }
                    subCategorySpinner.setSelection(subcategoryEntry);
                }

                // The shared "type" key is read into the feat, class or monster type spinner
                // depending on the item type, so each of these three blocks runs for at most one
                // type.
                if (item.allitems.containsKey("type")&& item.getItemType().equals("Feat")) {
                    String type = item.allitems.get("type");
                    entryfeat = 0;
                    for (int i = 0; i < featTypeSpinner.getCount(); i++) {
                        String curEntry = (String) featTypeSpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(type.toLowerCase())) {
                            entryfeat = i;
                        }
                    }
                    featTypeSpinner.setSelection(entryfeat);
                }

                if (item.allitems.containsKey("type")&& item.getItemType().equals("Class")) {
                    String type = item.allitems.get("type");
                    entryclassType = 0;
                    for (int i = 0; i < classTypeSpinner.getCount(); i++) {
                        String curEntry = (String) classTypeSpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(type.toLowerCase())) {
                            entryclassType = i;
                        }
                    }
                    classTypeSpinner.setSelection(entryclassType);
                }

                if (item.allitems.containsKey("type")&& item.getItemType().equals("Monster")) {
                    String type = item.allitems.get("type");
                    entrytype = 0;
                    for (int i = 0; i < typeSpinner.getCount(); i++) {
                        String curEntry = (String) typeSpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(type.toLowerCase())) {
                            entrytype = i;
                        }
                    }
                    typeSpinner.setSelection(entrytype);
                }

                // Family is only preselected for monsters; equipment also has a "family" value,
                // but it is used only when building the full text below.
                if (item.allitems.containsKey("family")&& item.getItemType().equals("Monster")) {
                    String family = item.allitems.get("family");
                    entryfamily = 0;
                    for (int i = 0; i < familySpinner.getCount(); i++) {
                        String curEntry = (String) familySpinner.getItemAtPosition(i);
                        if (curEntry.toLowerCase().equals(family.toLowerCase())) {
                            entryfamily = i;
                        }
                    }
                    familySpinner.setSelection(entryfamily);
                }



                // Unlike the other spinners, the stored school only has to contain the row text,
                // so "Evocation [Fire]" selects "Evocation"; with no break, the last row contained
                // in the value wins.
                if (item.allitems.containsKey("school")) {
                    preset_spellschool = item.allitems.get("school");
                    schoolEntry = 0;
                    for (int i = 0; i < schoolSpinner.getCount(); i++) {
                        String curEntry = (String) schoolSpinner.getItemAtPosition(i);
                        if (preset_spellschool.toLowerCase().contains(curEntry.toLowerCase())) {
                            schoolEntry = i;
                        }
                    }
                    schoolSpinner.setSelection(schoolEntry);
                }

                // Subschool uses the same containment test as school, so a stored value naming
                // several subschools selects the last listed row that appears in it.
                if (item.allitems.containsKey("subschool")) {
                    String subschool = item.allitems.get("subschool");
                    subschoolEntry = 0;
                    for (int i = 0; i < subSchoolSpinner.getCount(); i++) {
                        String curEntry = (String) subSchoolSpinner.getItemAtPosition(i);
                        if (subschool.toLowerCase().contains(curEntry.toLowerCase())) {
                            subschoolEntry = i;
                        }
                    }
                    subSchoolSpinner.setSelection(subschoolEntry);
                }

                //Now we've set all the spinners, let's do the edittexts
                if (item.allitems.containsKey("short_description")){
                    // The plain text fields are filled only for keys the entry has; missing keys
                    // leave whatever the layout started with.
                    shortDescEdit.setText(item.allitems.get("short_description"));
                }

                if (item.allitems.containsKey("level")){
                    levelEdit.setText(item.allitems.get("level"));
                }

                if (item.allitems.containsKey("ch")){
                    challengeEdit.setText(item.allitems.get("ch"));
                }

                //Lastly, we need to compile the full text for the last edittext. This will depend on what type of item it is.


                String str = item.fulltext;

                // A null full text is turned into "None" so the string comparison below can run
                // and fall into the generated-text branch.
                if (str == null) {
                    item.fulltext= "None"; //Fix possible problem with null.
                }
                // With no stored full text (and not a monster), a short text is generated instead:
                // a cost line for equipment and goods, or a "same as" link for everything else.
                if (item.fulltext.equals("None") && !item.getItemType().equals("Monster")){

                    Log.v("spell","hier komen we dus wel");
                   //No full text available, build one.
                    if (item.getItemType().equals("Equipment")||item.getItemType().equals("Goods")){
                        // Only the cost value is used here, with the localized cost label in bold.
                        item.fulltext="<b>"+getString(R.string.cost)+": </b>" +" "+ item.allitems.get("cost");
                    }
                    else {

                        //Let's just wire back to the spell it says it is the same as.
                        //Make a link in the item box.
                        Log.v("spell","creating link");

                        String linkitem = item.name;
                        String linkitemname;
                        //so only include the name until the first "("
                        if (linkitem.indexOf("(")!=-1)
                        {
                            // Cuts the name one character before the first "(", which drops the
                            // space before it: "Fireball (Greater)" has "(" at index 9, so the
                            // link name is the first 8 characters, "Fireball".
                            linkitemname=linkitem.substring(0,linkitem.indexOf("(")-1);
                        }
                        else
                        {
                            linkitemname=linkitem;
                        }
                        // The anchor text shows the full name including the bracketed part, while
                        // the link target uses only the shortened name.
                        item.fulltext=getString(R.string.sameasspell)+" " + "<a href='"+"http://"+"fake"+".com/"+linkitemname+"'>" + item.name+"</a>";                    }

                    // Keeps str in step with the generated text, since str is what gets wrapped
                    // and shown at the end.
                    str = item.fulltext;

                }
                else{
                    //When it is a monster
                    if (item.getItemType().equals("Monster")){

                        // Monsters whose reference is "User" or "Usergen" keep their stored full
                        // text; any other reference gets a stat block rebuilt from the individual
                        // fields.
                        if (item.allitems.get("reference").equals("User")||  item.allitems.get("reference").equals("Usergen"))
                        {   str = item.fulltext;

                        }
                        else {

                            // Tracks whether an opening "(" was written for subtypes, so the
                            // closing ")" is added only in that case.
                            int classpresent=1;//0 when there is no subtype, so the closing ")" is not printed

                            // The heading holds the name with the challenge rating floated right,
                            // for example "Goblin" with ch "1/3" gives "Goblin" and "CR 1/3" on
                            // one line.
                            str = "<h2>" + item.name + "<span style='float:right;'>" + "CR " + item.allitems.get("ch") + "</span></h2>";

                            // Each optional field below is added only when its value is both
                            // present and non-empty, so missing stats leave no empty label behind.
                            if (item.allitems.get("race")!=null&&!item.allitems.get("race").equals("")) {
                                str += item.allitems.get("race") + " ";
                            }
                            if (item.allitems.get("class1") != null&& !item.allitems.get("class1").equals("")) {
                                str += item.allitems.get("class1") + " ";
                            }
                            if (item.allitems.get("class1_lvl")!=null&&!item.allitems.get("class1_lvl").equals("")) {
                                str+=item.allitems.get("class1_lvl");
                            }


                            str = str + "<br/>";

                            if (item.allitems.get("alignment")!=null&&!item.allitems.get("alignment").equals("")) {
                                str += "<b>Alignment:</b> " + item.allitems.get("alignment") + " ";
                            }
                            if (item.allitems.get("family")!=null&&!item.allitems.get("family").equals("")) {
                                str += item.allitems.get("family") + " ";
                            }

                            if (item.allitems.get("type")!=null&&!item.allitems.get("type").equals("")) {
                                str+=item.allitems.get("type")+" ";
                            }

                            //Check if the subtype class is present.
                            if (item.allitems.get("subtype1")!=null&&!item.allitems.get("subtype1").equals("")) {
                                // Only subtype1 opens the bracket; subtypes 2 to 4 are appended
                                // after it with a trailing space each, so type "humanoid" with
                                // subtype1 "elf" gives "humanoid (elf )".
                                str += "(" +item.allitems.get("subtype1") + " ";
                                classpresent=1;
                            }
                            else {
                                classpresent=0;
                            }
                            if (item.allitems.get("subtype2")!=null&&!item.allitems.get("subtype2").equals("")) {
                                str += item.allitems.get("subtype2") + " ";
                            }

                            if (item.allitems.get("subtype3")!=null&&!item.allitems.get("subtype3").equals("")) {
                                str += item.allitems.get("subtype3") + " ";
                            }

                            if (item.allitems.get("subtype4")!=null&&!item.allitems.get("subtype4").equals("")) {
                                str += item.allitems.get("subtype4") + " ";
                            }
                            if (classpresent!=0) {
                                str += ")" ;
                            }

                            if (item.allitems.get("init")!=null&&!item.allitems.get("init").equals("")) {
                                str += "<br/><b>Init:</b> " +item.allitems.get("init") + ", ";
                            }


                            if (item.allitems.get("senses")!=null&&!item.allitems.get("senses").equals("")) {
                                str += "<b>Senses:</b> " +item.allitems.get("senses");
                            }

                            // The Defense, Offense, Statistics and Ecology headings are always
                            // written, even when none of their fields are present.
                            str = str + "<h3>Defense</h3>";


                            //only add anything if this really exists.

                            if (item.allitems.get("ac")!=null&&!item.allitems.get("ac").equals("")) {
                                // The armor values are joined with commas, for example ac 15,
                                // ac_touch 11 and ac_flat-footed 14 give "AC 15,touch
                                // 11,flat-footed 14".
                                str += "AC " + item.allitems.get("ac")+",";
                            }

                            if (item.allitems.get("ac_touch")!=null&&!item.allitems.get("ac_touch").equals("")) {
                                str += "touch " + item.allitems.get("ac_touch")+",";
                            }
                            if (item.allitems.get("ac_flat-footed")!=null && !item.allitems.get("ac_flat-footed").equals(""))
                            {str+= "flat-footed " +item.allitems.get("ac_flat-footed");}

                            str=str+"<br/>";
                            if (item.allitems.get("hp")!=null&&!item.allitems.get("hp").equals("")) {
                                str += "HP " + item.allitems.get("hp")+" ";
                            }

                            if (item.allitems.get("hit_dice")!=null&&!item.allitems.get("hit_dice").equals("")) {
                                // Hit dice follow the hit points in brackets, for example "HP 11
                                // (2d8+2)".
                                str += "(" + item.allitems.get("hit_dice")+")";
                            }
                            str=str+"<br/>";


                            if (item.allitems.get("fort")!=null&&!item.allitems.get("fort").equals("")) {
                                str += "Fort " +item.allitems.get("fort") + " ";
                            }

                            if (item.allitems.get("ref")!=null&&!item.allitems.get("ref").equals("")) {
                                str += "Ref " +item.allitems.get("ref") + " ";
                            }

                            if (item.allitems.get("will")!=null&&!item.allitems.get("will").equals("")) {
                                str += "Will " +item.allitems.get("will") + " ";
                            }

                            if (item.allitems.get("resist")!=null&&!item.allitems.get("resist").equals("")) {
                                str += "<br/>Resists " + item.allitems.get("resist");
                            }
                            str = str + "<h3>Offense</h3>";


                            if (item.allitems.get("speed")!=null&&!item.allitems.get("speed").equals("")) {
                                str += "<b>Speed</b> " + item.allitems.get("speed")+"<br/>";
                            }

                            if (item.allitems.get("melee")!=null&&!item.allitems.get("melee").equals("")) {
                                str += "<b>Melee</b> " + item.allitems.get("melee")+"<br/>";
                            }

                            if (item.allitems.get("ranged")!=null&&!item.allitems.get("ranged").equals("")) {
                                str += "<b>Ranged</b> " + item.allitems.get("ranged")+"<br/>";
                            }

                            if (item.allitems.get("special_attack")!=null&&!item.allitems.get("special_attack").equals("")) {
                                str += "<b>Special attacks</b> " + item.allitems.get("special_attack")+"<br/>";
                            }
                            if (item.allitems.get("spell_abilities")!=null&&!item.allitems.get("spell_abilities").equals("")) {
                                str += "<b>Spell-like abilities</b> " + item.allitems.get("spell_abilities")+"<br/>";
                            }
                            if (item.allitems.get("spells_prepared")!=null&&!item.allitems.get("spells_prepared").equals("")) {
                                // Prepared spells, feats and skills go through linkitems, so each
                                // comma-separated name becomes its own anchor with any "+" bonus
                                // removed from the link target.
                                str += "<b>Spells</b> " + linkitems(item.allitems.get("spells_prepared"),"spell")+"<br/>";
                            }


                            str = str + "<h3>Statistics</h3>";

                            // The six ability scores are written as a group, and only the presence
                            // of "str" is checked before writing all of them.
                            if (item.allitems.get("str")!=null&&!item.allitems.get("str").equals("")) {
                                str += "Str  " +item.allitems.get("str") + ", ";
                                str += "Dex  " + item.allitems.get("dex") + ", ";
                                str += "Con  " + item.allitems.get("con") + ", ";
                                str += "Int  " + item.allitems.get("int") + ", ";
                                str += "Wis  " + item.allitems.get("wis") + ", ";
                                str += "Cha  " + item.allitems.get("cha")+"<br/>";
                            }

                            if (item.allitems.get("feats")!=null&&!item.allitems.get("feats").equals("")) {

                                str += "<b>Feats:</b> " + linkitems(item.allitems.get("feats"),"feat")+"<br/>";
                            }

                            if (item.allitems.get("skills")!=null&&!item.allitems.get("skills").equals("")){
                                str += "<b>Skills:</b> "+linkitems(item.allitems.get("skills"),"skill")+"<br/>";
                            }


                            if (item.allitems.get("languages")!=null&&!item.allitems.get("languages").equals("")) {
                                str += "<b>Languages:</b> "+item.allitems.get("languages")+"<br/>";
                            }
                            // The description closes the stat block as its own paragraph.
                            str = str + "<h3>" + "ECOLOGY" + "</h3>";

                            if (item.allitems.get("environment")!=null&&!item.allitems.get("environment").equals("")) {
                                str += "<b>Environment:</b> "+item.allitems.get("environment")+"<br/>";
                            }

                            if (item.allitems.get("organization")!=null&&!item.allitems.get("organization").equals("")) {
                                str += "<b>Organization:</b> " +  item.allitems.get("organization")+"<br/>";
                            }

                            if (item.allitems.get("treasure")!=null&&!item.allitems.get("treasure").equals("")) {
                                str += "<b>Treasure:</b> " +  item.allitems.get("treasure")+"<br/>";
                            }

                            if (item.allitems.get("description")!=null&&!item.allitems.get("description").equals("")) {
                                str += "<p>"+item.allitems.get("description") +"</p>";
                            }

                            item.allitems.get("full_text");


                        }
                    }

                    // Spells whose reference is "User", "Usergen" or "EEPC" keep their stored full
                    // text; any other spell is rebuilt from its fields.
                    if (item.getItemType().equals("Spell")) {
                        if (item.allitems.get("reference").equals("User")||  item.allitems.get("reference").equals("Usergen")||  item.allitems.get("reference").equals("EEPC"))
                        {   str = item.fulltext;
                        }
                        else
                        {
                            str = "</h1><b>" + item.name + ": </b></h1>";
                            // Unlike the monster block, the spell fields are checked only for
                            // null, so an empty value still adds its label.
                            if (item.allitems.get("school") != null) {
                                str = str + "<br/><i>" + item.allitems.get("school") + "</i>";
                            }
                            if (item.allitems.get("subschool") != null) {
                                str = str + " <i>" + item.allitems.get("subschool") + "</i>";
                            }
                            if (item.allitems.get("level") != null) {
                                // Field labels come from string resources, so their wording
                                // follows the device language while the values stay as stored.
                                str = str + "<br/><b>" + getString(R.string.byLevel) + " </b> " + item.allitems.get("level");
                            }

                            if (item.allitems.get("components") != null) {
                                str = str + "<br/><b>" + getString(R.string.components) + ": </b> " + item.allitems.get("components");
                            }

                            if (item.allitems.get("casting_time") != null) {
                                str = str + "<br/><b>" + getString(R.string.casting_time) + ": </b> " + item.allitems.get("casting_time");
                            }

                            if (item.allitems.get("range") != null) {
                                str = str + "<br/><b>" + getString(R.string.attack_range) + ": </b> " + item.allitems.get("range");
                            }

                            if (item.allitems.get("duration") != null) {
                                str = str + "<br/><b>" + getString(R.string.duration) + ": </b> " + item.allitems.get("duration");
                            }
                            if (item.allitems.get("description") != null) {
                                str = str + "<p>" + item.allitems.get("description") + "<p>";
                            }
                            // Description, to_develop and full_text are each added as a separate
                            // paragraph in that order.
                            if (item.allitems.get("to_develop") != null) {
                                str = str + "<p>" + item.allitems.get("to_develop") + "<p>";
                            }
                            if (item.allitems.get("full_text") != null) {
                                str = str + "<p>" + item.allitems.get("full_text") + "<p>";
                            }
                        }
                    }


                    // Equipment and goods have three cases: a user-made entry keeps its text,
                    // armor and shields get a fixed list of stats, and everything else gets a
                    // longer property list.
                    if (item.getItemType().equals("Equipment")||item.getItemType().equals("Goods")) {
                        //User-generated entries keep their own full text
                        if ((item.allitems.containsKey("reference")&&item.allitems.get("reference").equals("Usergen"))||(item.allitems.containsKey("extra_reference")&&item.allitems.get("extra_reference").equals("Usergen"))) {

                            // A "Usergen" value in either reference or extra_reference is enough
                            // to keep the stored text.
                            str=item.fulltext;


                        }
                        else
                            if ( (item.allitems.containsKey("family")&&item.allitems.get("family") != null)&&item.allitems.get("family").equals("Armor and Shields")) {

                            //Armor and shields get a short list.
                            str = "</br><b>" + getString(R.string.cost) + ": </b> " + item.allitems.get("cost");

                            // Each armor field needs both the key and a non-null value before its
                            // labelled line is added.
                            if (item.allitems.containsKey("subcategory")) {
                                if (item.allitems.get("subcategory") != null) {
                                    str = str + "</br><i>" + item.allitems.get("subcategory") + "</i>";
                                }
                            }

                            if (item.allitems.containsKey("armor_shield_bonus")) {
                                if (item.allitems.get("armor_shield_bonus") != null) {
                                    str = str + "</br><b>" + getString(R.string.armorclass) + ": </b> " + item.allitems.get("armor_shield_bonus");
                                }
                            }


                            if (item.allitems.containsKey("dmg_m")) {
                                if (item.allitems.get("dmg_m") != null) {
                                    // The dmg_m value is shown under the R.string.stealth label
                                    // and dmg_s under R.string.strength in this branch.
                                    str = str + "</br><b>" + getString(R.string.stealth) + ": </b> " + item.allitems.get("dmg_m");
                                }
                            }

                            if (item.allitems.containsKey("dmg_s")) {
                                if (item.allitems.get("dmg_s") != null) {
                                    str = str + "</br><b>" + getString(R.string.strength) + ": </b> " + item.allitems.get("dmg_s");
                                }
                            }

                            if (item.allitems.containsKey("weight")) {
                                if (item.allitems.get("weight") != null) {
                                    str = str + "</br><b>" + getString(R.string.Weight) + ": </b> " + item.allitems.get("weight");
                                }
                            }

                            }//if not armor and shields
                        else {
                                //Warn when the entry does not come from the SRD 5 itself.

                            if (item.allitems.containsKey("reference")&&!item.allitems.get("reference").contains("SRD 5"))
                            {
                                // When the reference lacks "SRD 5", this notice is put before
                                // the stored full text that str holds.
                                str="<i>Waning! This equipment is ported from 3.5, it may be slightly different in 5e. We are working on the conversions.</i><br/>" + str;
                            }
                            if (item.allitems.containsKey("cost")&&item.allitems.get("cost") != null) {
                                // When a cost is present, the cost line follows the full text.
                                str = str + "</br><b>" + getString(R.string.cost) + ": </b> " + item.allitems.get("cost");
                            }

                            if (item.allitems.containsKey("dmg_m")&&item.allitems.get("dmg_m") != null) {
                                // Damage uses a fixed English label, while the other labels in
                                // this branch come from string resources.
                                str = str + "</br><b>" + "Damage: </b> " + item.allitems.get("dmg_m");
                            }

                            // From here on only null is checked, so a value that is missing from
                            // the map and one that is present but null are treated the same.
                            if (item.allitems.get("weight") != null) {
                                str = str + "</br><b>" + getString(R.string.Weight) + ": </b> " + item.allitems.get("weight");
                            }

                            if (item.allitems.get("critical") != null) {
                                str = str + "</br><b>" + getString(R.string.Critical) + ": </b> " + item.allitems.get("critical");
                            }

                            if (item.allitems.get("armor_shield_bonus") != null) {
                                str = str + "</br><b>" + getString(R.string.ASB) + ": </b> " + item.allitems.get("armor_shield_bonus");
                            }

                            if (item.allitems.get("maximum_dex_bonus") != null) {
                                str = str + "</br><b>" + getString(R.string.MDB) + ": </b> " + item.allitems.get("maximum_dex_bonus");
                            }
                            if (item.allitems.get("armor_check_penalty") != null) {
                                str = str + "</br><b>" + getString(R.string.ACP) + ": </b> " + item.allitems.get("armor_check_penalty");
                            }
                            if (item.allitems.get("arcane_spell_failure_chance") != null) {
                                str = str + "</br><b>" + getString(R.string.Arcanespellfailure) + ": </b> " + item.allitems.get("arcane_spell_failure_chance");
                            }
                        }
                    }

                }
                // Every path ends here, so the editor always receives a full html/body document,
                // whether the text was stored or rebuilt.
                str = "<html><body>" + str + "</body></html>";
                fullTextEditor.setHtml( str);



            }



        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; any other id goes to the default handling.
        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                // Finishing simply closes the screen; it saves nothing, and saving happens only
                // through the add button.
                this.finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating a menu shows an options menu with no items of its own.
        return true;
    }
}

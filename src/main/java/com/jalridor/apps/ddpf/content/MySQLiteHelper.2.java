package com.jalridor.apps.ddpf.content;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class MySQLiteHelper extends SQLiteOpenHelper {

    @SuppressLint("SdCardPath")
    private static String databaseDirectory = "/data/data/com.jalridor.apps.ddpf/databases/";
    private String databaseFilePath = databaseDirectory + "dnd35.sandg";
    private SQLiteDatabase myDatabase;

    /**
     * Builds a random loot list whose summed price stays under TargetPrice: at most three
     * equipment rows first, then any number of item rows until three scrolls have been taken.
     */
    public ArrayList<ItemContent.Item> GenerateLootArray(int TargetPrice){

        ArrayList<ItemContent.Item> Tempitems = new ArrayList<ItemContent.Item>();
        Cursor ItemCursor;
        Cursor EquipCursor;
        // ProgressivePrice is the running total shared by both passes, so equipment chosen first
        // leaves less budget for items.
        int id = 0, ProgressivePrice = 0,scrolladd=0, EquipAdd = 0;
        String name = null,full_text = null;
        Map<String, String> details= new HashMap<String, String>();
        // Each call opens its own handle on the database file and closes it before returning, so
        // the field only ever holds the handle of the method currently running.
        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // Both queries use ORDER BY RANDOM(), so each call walks the rows in a new order and
        // yields different loot for the same TargetPrice.
        ItemCursor = myDatabase.rawQuery("SELECT * FROM item ORDER BY RANDOM()",null);
        // Services and rows whose cost is "-" are excluded here because they have no price that
        // can be counted.
        EquipCursor = myDatabase.rawQuery("SELECT * FROM  equipment WHERE category <> 'Service' AND cost <> '-' ORDER BY RANDOM()",null);

        // get equipment
        if  (EquipCursor.moveToFirst()) {
            do {
                // The same map is reused for every row and cleared at the start of each one.
                details.clear();

                int NameIndex = EquipCursor.getColumnIndex("name");
                int FullTextIndex = EquipCursor.getColumnIndex("full_text");
                String price = EquipCursor.getString(EquipCursor.getColumnIndex("cost"));
                int IDIndex = EquipCursor.getColumnIndex("id");

                // Removing every non-digit turns a cost such as "2,500 gp" into "2500". Any
                // fraction is lost this way, so "1.5" becomes "15".
                price= price.replaceAll("[\\D]","");

                // A cost with no digits at all counts as 1000000. Below any smaller TargetPrice,
                // that row is then always rejected.
                if(!price.equals(""))ProgressivePrice += Integer.parseInt(price);
                else ProgressivePrice+= 1000000;

                // The price is added before this test and taken back off in the else branch, so a
                // rejected row leaves the total as it was.
                if(ProgressivePrice<TargetPrice)
                {
                    // Name, full_text and id go into their own fields. Every other non-null column
                    // that is not the literal "None" is stored in details under its column name.
                    for (int index = 0; index < EquipCursor.getColumnCount(); ++index) {
                        if (index == NameIndex) name = EquipCursor.getString(index);
                        else if (index == FullTextIndex)  full_text = EquipCursor.getString(index) ;
                        else if (index == IDIndex)  id = EquipCursor.getInt(index);
                        else{
                            String detailtext = EquipCursor.getString(index);
                            if(detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(EquipCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    Tempitems.add(new ItemContent.Item(""+id, name,full_text, details,"Equipment"));
                    EquipAdd++;

                }
                else  ProgressivePrice-= price.equals("") ? 1000000 : Integer.parseInt(price);

            } while ((EquipCursor.moveToNext()) && ( EquipAdd < 3));
            EquipCursor.close();
        }

        //get Items
        if (ItemCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = ItemCursor.getColumnIndex("name");
                int FullTextIndex = ItemCursor.getColumnIndex("full_text");
                String price = ItemCursor.getString(ItemCursor.getColumnIndex("price"));
                String category = ItemCursor.getString(ItemCursor.getColumnIndex("category"));
                int IDIndex = ItemCursor.getColumnIndex("id");

                // An item with no price starts at 1000. A matching category below then overrides
                // it.
                if(price == null) price = "1000";

                // The category sets a fixed price whatever the stored price says. Only the first
                // matching word counts, so a category containing both "Wondrous" and "Ring" is
                // priced at 10000.
                if(category.contains("Wondrous")) price = "10000";
                else if(category.contains("Rod")) price = "5000";
                else if(category.contains("Weapon")) price = "2000";
                else if(category.contains("Staff")) price = "8000";
                else if(category.contains("Potion")) price = "300";
                else if(category.contains("Ring")) price = "1200";
                // This only takes effect when no category matched, since the fixed prices contain
                // no "bonus". For example, "+2 bonus" keeps "2" and appends "000", giving "2000".
                if(price.contains("bonus"))price = price.replaceAll("[\\D]", "") + "000";

                // Same digit stripping as for equipment. An empty result is charged 1000000 below,
                // which keeps such a row out.
                price= price.replaceAll("[\\D]","");

                // the running total only grows by the items that are actually added
                int candidatePrice = ProgressivePrice;
                if(!price.equals(""))candidatePrice += Integer.parseInt(price);
                else candidatePrice+= 1000000;

                // once three scrolls have been added, no further items are taken
                if((candidatePrice<TargetPrice) && scrolladd < 3)
                {
                    // Only a category exactly equal to "Scroll" is counted. Categories that merely
                    // contain the word are not.
                    if(category.equals("Scroll")) scrolladd++;

                    for (int index = 0; index < ItemCursor.getColumnCount(); ++index) {
                        if (index == NameIndex) name = ItemCursor.getString(index);
                        else if (index == FullTextIndex)  full_text = ItemCursor.getString(index) ;
                        else if (index == IDIndex)  id = ItemCursor.getInt(index);
                        else{
                            String detailtext = ItemCursor.getString(index);
                            if(detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(ItemCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    // The total is committed only after the row is accepted, so rejected items
                    // never use up budget.
                    ProgressivePrice = candidatePrice;
                    Tempitems.add(new ItemContent.Item(""+id, name,full_text, details,"Item"));
                }
            } while ((ItemCursor.moveToNext()));
            ItemCursor.close();
        }

        myDatabase.close();
        return Tempitems;
    }

    /**
     * Replaces the shared ItemContent list with every domain, sorted by name and typed "Domain".
     */
    public void LoadAllDomains(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor DomainCursor;
        Map<String, String> details = new HashMap<String, String>();

        // "WHERE 1" is always true, so every domain row is selected.
        String sql ="SELECT * FROM domain WHERE 1 ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        DomainCursor = myDatabase.rawQuery(sql,null);

        if (DomainCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = DomainCursor.getColumnIndex("name");
                int FullTextIndex = DomainCursor.getColumnIndex("full_text");
                int IDIndex = DomainCursor.getColumnIndex("id");

                for (int index = 0; index < DomainCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = DomainCursor.getString(index);
                    else if (index == FullTextIndex) full_text = DomainCursor.getString(index);
                    else if (index == IDIndex)  id = DomainCursor.getInt(index);
                    else {
                        String detailtext = DomainCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(DomainCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Domain"));

            } while ((DomainCursor.moveToNext()));
            DomainCursor.close();
        }
        myDatabase.close();
    }

    /**
     * Replaces the shared ItemContent list with every equipment row, typed "Goods", including
     * services and rows whose cost is "-".
     */
    public void LoadAllEquipment(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM equipment ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Goods"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }
        myDatabase.close();
    }

    /**
     * Replaces the shared ItemContent list with every skill, sorted by name and typed "Skill".
     */
    public void LoadAllSkills(){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor SkillCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM skill ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        SkillCursor = myDatabase.rawQuery(sql,null);

        if (SkillCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = SkillCursor.getColumnIndex("name");
                int FullTextIndex = SkillCursor.getColumnIndex("full_text");
                int IDIndex = SkillCursor.getColumnIndex("id");

                for (int index = 0; index < SkillCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = SkillCursor.getString(index);
                    else if (index == FullTextIndex) full_text = SkillCursor.getString(index);
                    else if (index == IDIndex)  id = SkillCursor.getInt(index);
                    else {
                        String detailtext = SkillCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(SkillCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Skill"));

            } while ((SkillCursor.moveToNext()));
            SkillCursor.close();
        }
        myDatabase.close();
    }


    // ### Characters #

    public Object[] LoadCharacters(String searchterm){
        // The result holds five parallel arrays in a fixed order: names, ids, disabled, hps,
        // initiatives. Callers index into it by position, so the order must not change.
        Object [] data = new Object[5];

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        // The trimmed search term is wrapped in % for a substring match and escaped as one SQL
        // literal. An empty term matches every named row, up to 2000.
        String query = "SELECT name,id,hp,initiative FROM player_characters WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + searchterm.trim() + "%")  + "ORDER BY name ASC LIMIT 2000";
        String[] names;
        boolean[] disabled;
        int[] hps;
        int[] initiatives;
        int[] ids;



        Cursor CharactersCursor = myDatabase.rawQuery(query,null);

        // The arrays are sized from the cursor's row count, so index never runs past them. With no
        // rows, all five arrays are empty.
        names = new String[CharactersCursor.getCount()];
        hps = new int[CharactersCursor.getCount()];
        initiatives = new int[CharactersCursor.getCount()];
        ids = new int[CharactersCursor.getCount()];
        disabled = new boolean[CharactersCursor.getCount()];

        if (CharactersCursor.moveToFirst()) {
            int index = 0;
            do {
                int NameIndex = CharactersCursor.getColumnIndex("name");
                int IDIndex = CharactersCursor.getColumnIndex("id");
                int InitIndex = CharactersCursor.getColumnIndex("initiative");
                int HpIndex = CharactersCursor.getColumnIndex("hp");




                names[index] = CharactersCursor.getString(NameIndex);
                hps[index] = CharactersCursor.getInt(HpIndex);
                initiatives[index] = CharactersCursor.getInt(InitIndex);
                ids[index] = CharactersCursor.getInt(IDIndex);

                index++;



            } while ((CharactersCursor.moveToNext()));
            CharactersCursor.close();
        }

        data[0]=names;
        data[1]=ids;
        data[2]=disabled;
        data[3]=hps;
        data[4]=initiatives;


        myDatabase.close();

        return data;
    }

    /**
     * Returns every player character as an Item of type "Character". Its full_text is a single
     * space, and every other column is kept in details.
     */
    public List<ItemContent.Item> LoadCharactersForSync(){
        ArrayList<ItemContent.Item> items = new ArrayList<>();

        String name = null;
        int id = 0;
        String full_text = " ";
        Cursor CharactersCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM player_characters ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        CharactersCursor = myDatabase.rawQuery(sql,null);
        // The column indexes are read once, before the loop, because every row of this one query
        // has the same columns.
        int NameIndex = CharactersCursor.getColumnIndex("name");
        int IDIndex = CharactersCursor.getColumnIndex("id");

        if (CharactersCursor.moveToFirst()) {
            do {
                details.clear();

                for (int index = 0; index < CharactersCursor.getColumnCount(); ++index) {

                    if (index == NameIndex) {
                        name = CharactersCursor.getString(index);
                        // An empty name is replaced so that synced characters always have a
                        // visible label.
                        if (name.equals("")) name = "NO NAME";
                    }
                    else if (index == IDIndex)  id = CharactersCursor.getInt(index);
                    else {
                        String detailtext = CharactersCursor.getString(index);
                        // Null, empty and "None" all end up stored as "", so every column appears
                        // in details even when it has no value.
                        if (detailtext == null || detailtext.equals("")) detailtext = "";

                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(CharactersCursor.getColumnName(index), detailtext);
                            } else {
                                details.put(CharactersCursor.getColumnName(index), "");
                            }
                        }
                    }
                }
                items.add(new ItemContent.Item(""+id, name,full_text, details,"Character"));

            } while ((CharactersCursor.moveToNext()));
            CharactersCursor.close();
        }
        myDatabase.close();

        return items;
    }


    // ###Classes ##


    public void LoadClassAdvanced(String nameText, String typeText, String AlignmentInput){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor ClassCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM class WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameText.trim() + "%") + " AND type LIKE " +
                DatabaseUtils.sqlEscapeString("%" + typeText + "%") + " AND (alignment LIKE " +
                DatabaseUtils.sqlEscapeString("%" + AlignmentInput + "%") + " OR Alignment = 'any') ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        ClassCursor = myDatabase.rawQuery(sql,null);

        if (ClassCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = ClassCursor.getColumnIndex("name");
                int FullTextIndex = ClassCursor.getColumnIndex("full_text");
                int IDIndex = ClassCursor.getColumnIndex("id");

                for (int index = 0; index < ClassCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = ClassCursor.getString(index);
                    else if (index == FullTextIndex) full_text = ClassCursor.getString(index);
                    else if (index == IDIndex)  id = ClassCursor.getInt(index);
                    else {
                        String detailtext = ClassCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(ClassCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Class"));

            } while ((ClassCursor.moveToNext()));
            ClassCursor.close();
        }

        myDatabase.close();
    }



    /**
     * The result holds three parallel arrays: names, ids, disabled. All are sized from the row
     * count and capped at 2000 by the query.
     */
    public Object[] LoadClassesCharacter(String searchterm){
        Object [] data = new Object[3];

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        String query = "SELECT * FROM class WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + searchterm.trim() + "%")  + " ORDER BY name ASC LIMIT 2000";
        String[] names;
        boolean[] disabled;
        int[] ids;

        Cursor ClassCursor = myDatabase.rawQuery(query,null);

        names = new String[ClassCursor.getCount()];
        ids = new int[ClassCursor.getCount()];
        disabled = new boolean[ClassCursor.getCount()];

        if (ClassCursor.moveToFirst()) {
            int index = 0;
            do {
                int NameIndex = ClassCursor.getColumnIndex("name");
                int IDIndex = ClassCursor.getColumnIndex("id");

                names[index] = ClassCursor.getString(NameIndex);
                ids[index] = ClassCursor.getInt(IDIndex);

                index++;



            } while ((ClassCursor.moveToNext()));
            ClassCursor.close();
        }

        data[0]=names;
        data[1]=ids;
        data[2]=disabled;


        myDatabase.close();

        return data;
    }


    // ##entries

    public void LoadCustomEntries( ){
        ItemContent.clearList();
        if(!checkDatabase())return;

        String[] tables = loadCustomExportTableNames();
        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor CustomCursor;
        Map<String, String> details = new HashMap<String, String>();
        details.clear();

        String sql = "";
        String name = null;
        int id = 0;
        String full_text = null;
        for(int tabText = 0; tabText < tables.length ; tabText++){

            // The table names come from loadCustomExportTableNames and are put into the SQL
            // unescaped, so they must be real table names.
            sql = "SELECT * FROM " +tables[tabText] +" WHERE reference = 'User'" ;

            CustomCursor = myDatabase.rawQuery(sql,null);

            if (CustomCursor.moveToFirst()) {
                do {

                    int NameIndex = CustomCursor.getColumnIndex("name");
                    int FullTextIndex = CustomCursor.getColumnIndex("full_text");
                    int IDIndex = CustomCursor.getColumnIndex("id");

                    for (int index = 0; index < CustomCursor.getColumnCount(); ++index) {

                        if (index == NameIndex) name = CustomCursor.getString(index);
                        else if (index == FullTextIndex) full_text = CustomCursor.getString(index);
                        else if (index == IDIndex) id = CustomCursor.getInt(index);
                        else {
                            String detailtext = CustomCursor.getString(index);
                            if (detailtext != null) {
                                if (!detailtext.equals("None")) {
                                    details.put(CustomCursor.getColumnName(index), detailtext);
                                }
                            }
                        }
                    }
                    // the table name, capitalised and with spaces, is the item type
                    String type = tables[tabText];
                    // For example, "magic_item" becomes "Magic_item" and then "Magic item". An
                    // empty table name would make substring throw.
                    type = type.substring(0, 1).toUpperCase() + type.substring(1);
                    type = type.replace("_", " ");
                    ItemContent.addItem(new ItemContent.Item(id + "", name, full_text, details, type));

                } while ((CustomCursor.moveToNext()));
                CustomCursor.close();
            }

        }

        myDatabase.close();
    }

    /**
     * Reads a single row by id from the given table and returns null when no row matches. The type
     * is derived from the table name in the same way as in LoadCustomEntries.
     */
    public ItemContent.Item LoadCustomEntry(String table, String id ){



        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        Cursor CustomCursor;
        Map<String, String> details = new HashMap<String, String>();
        details.clear();

        String type = "";
        String name = null;
        int CharID = 0;
        String full_text = null;


        String sql = "";

        // The id is escaped as a string literal, while the table name goes in as given.
        sql = "SELECT * FROM " +table +" WHERE id=" + DatabaseUtils.sqlEscapeString(id);
        CustomCursor = myDatabase.rawQuery(sql,null);

        // only the first matching row is read
        if (CustomCursor.moveToFirst()) {

            int NameIndex = CustomCursor.getColumnIndex("name");
            int FullTextIndex = CustomCursor.getColumnIndex("full_text");
            int IDIndex = CustomCursor.getColumnIndex("id");

            for (int index = 0; index < CustomCursor.getColumnCount(); ++index) {

                if (index == NameIndex) name = CustomCursor.getString(index);
                else if (index == FullTextIndex) full_text = CustomCursor.getString(index);
                else if (index == IDIndex) CharID = CustomCursor.getInt(index);
                else {
                    String detailtext = CustomCursor.getString(index);
                    if (detailtext != null) {
                        if (!detailtext.equals("None")) {
                            details.put(CustomCursor.getColumnName(index), detailtext);
                        }
                    }
                }
            }
            type = table;
            type = type.substring(0, 1).toUpperCase() + type.substring(1);
            type = type.replace("_", " ");

            CustomCursor.close();
            return new ItemContent.Item(CharID + "", name, full_text, details, type);
        }

        return null;
    }



    // ###Deities###


    public void LoadDeityAdvanced(String nameText, String typeText, String AlignmentInput, String domainText){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor DeityCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM deity WHERE name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameText.trim() + "%") + " AND type LIKE " +
                DatabaseUtils.sqlEscapeString("%" + typeText + "%") + " AND (alignment LIKE " +
                DatabaseUtils.sqlEscapeString("%" + AlignmentInput + "%") + " OR Alignment = 'any') AND full_text LIKE  " +
                DatabaseUtils.sqlEscapeString("%" + domainText + "%") + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        DeityCursor = myDatabase.rawQuery(sql,null);

        if (DeityCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = DeityCursor.getColumnIndex("name");
                int FullTextIndex = DeityCursor.getColumnIndex("full_text");
                int IDIndex = DeityCursor.getColumnIndex("id");

                for (int index = 0; index < DeityCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = DeityCursor.getString(index);
                    else if (index == FullTextIndex) full_text = DeityCursor.getString(index);
                    else if (index == IDIndex)  id = DeityCursor.getInt(index);
                    else {
                        String detailtext = DeityCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(DeityCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Deity"));

            } while ((DeityCursor.moveToNext()));
            DeityCursor.close();
        }

        myDatabase.close();
    }


    // ###Equipment###


    public void LoadEquipment(String nameTerm, String familyTerm, String categoryTerm){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        // Only the name filter is always applied. Family and category filters are added only when
        // their term is non-empty, and all three terms are trimmed.
        String sql ="SELECT * FROM equipment WHERE name LIKE " +DatabaseUtils.sqlEscapeString("%" + nameTerm.trim() + "%");

        if(!familyTerm.equals(""))sql = sql + " AND family LIKE " + DatabaseUtils.sqlEscapeString("%" + familyTerm.trim() + "%") ;

        if(!categoryTerm.equals(""))sql = sql + " AND category LIKE " + DatabaseUtils.sqlEscapeString("%" + categoryTerm.trim() + "%") ;

        sql = sql + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Equipment"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }

        myDatabase.close();
    }

    /**
     * Name search that leaves out equipment whose category is 'Item' or 'Service'.
     */
    public void LoadEquipmentByName(String nameTerm){
        ItemContent.clearList();
        String name = null;
        int id = 0;
        String full_text = null;
        Cursor EquipmentCursor;
        Map<String, String> details = new HashMap<String, String>();

        String sql ="SELECT * FROM equipment WHERE ( category<>'Item' AND category<>'Service') AND name LIKE " +
                DatabaseUtils.sqlEscapeString("%" + nameTerm.trim() + "%") + " ORDER BY name ASC";

        myDatabase = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        EquipmentCursor = myDatabase.rawQuery(sql,null);

        if (EquipmentCursor.moveToFirst()) {
            do {
                details.clear();

                int NameIndex = EquipmentCursor.getColumnIndex("name");
                int FullTextIndex = EquipmentCursor.getColumnIndex("full_text");
                int IDIndex = EquipmentCursor.getColumnIndex("id");

                for (int index = 0; index < EquipmentCursor.getColumnCount(); ++index) {

                    if (index == NameIndex)name = EquipmentCursor.getString(index);
                    else if (index == FullTextIndex) full_text = EquipmentCursor.getString(index);
                    else if (index == IDIndex)  id = EquipmentCursor.getInt(index);
                    else {
                        String detailtext = EquipmentCursor.getString(index);
                        if(detailtext != null) {
                            if (!detailtext.equals("None")) {
                                details.put(EquipmentCursor.getColumnName(index), detailtext);
                            }
                        }
                    }
                }
                ItemContent.addItem(new ItemContent.Item(id+"", name,full_text, details,"Equipment"));

            } while ((EquipmentCursor.moveToNext()));
            EquipmentCursor.close();
        }

        myDatabase.close();
    }
}

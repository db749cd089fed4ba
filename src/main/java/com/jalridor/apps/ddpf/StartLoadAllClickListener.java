/*
 * Builds one combined item list from every saved favourites list. It creates a new database
 * helper, clears all loaded items, loads the stored ids for each of the fourteen preference keys
 * from the matching table and type, and then opens the item list.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;
import com.jalridor.apps.ddpf.content.mPrefs;

class StartLoadAllClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    StartLoadAllClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper = new MySQLiteHelper(activity);
        String[] refs = activity.dbHelper.loadFavoriteTableNames();
        // types, list and refs are matched by index, so refs must hold at least fourteen names in
        // this same order. Adding a type means adding it to all three arrays.
        String[] types = new String[]{"Item", "Spell", "Domain", "Equipment", "Feat", "Race", "Power", "Class", "Skill", "Monster", "Deity", "Goods", "Location", "HouseRule"};
        String[] list = new String[]{"Itemlijst", "Spelllijst", "Domainlijst", "Equipmentlijst", "Featlijst", "Racelijst", "Powerlijst", "Classlijst", "Skilllijst", "Monsterlijst", "Deitylijst", "Goodslijst", "Locationlijst", "HouseRulelijst"};
        // Cleared once before the loop, so the loop's results are added after this reset.
        activity.dbHelper.ClearAllItems();

        for (int i = 0; i < list.length; i++) {
            String idlist = mPrefs.getStringPref(activity, list[i], "");
            activity.dbHelper.LoadItemsByIdClear(idlist, refs[i], types[i], true);
        }
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

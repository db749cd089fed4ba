/*
 * Reads the stored Item favorites under key Itemlijst, the key StarCheckListener writes for type
 * Item. It has dbHelper load those ids as type item and then opens ItemListActivity, so the load
 * runs before the activity starts.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class EncounterItemsListener implements View.OnClickListener {
    final EncounterActivity activity;

    EncounterItemsListener(EncounterActivity owner) {
        this.activity = owner;
    }
    @Override
    public void onClick(View view) {
        String temp = mPrefs.getStringPref(this.activity, "Itemlijst", "");
        this.activity.dbHelper.LoadItemsById(temp, "item", "Item");
        Intent intent = new Intent();
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}

/*
 * Reads the stored Monster favorites under key Monsterlijst, the key StarCheckListener writes for
 * type Monster. It has dbHelper load those ids as type monster and then opens ItemListActivity, so
 * the load runs before the activity starts.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class EncounterMonstersListener implements View.OnClickListener {
    final EncounterActivity activity;

    EncounterMonstersListener(EncounterActivity owner) {
        this.activity = owner;
    }
    @Override
    public void onClick(View view) {
        String temp = mPrefs.getStringPref(this.activity, "Monsterlijst", "");
        this.activity.dbHelper.LoadItemsById(temp, "monster", "Monster");
        Intent intent = new Intent();
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}

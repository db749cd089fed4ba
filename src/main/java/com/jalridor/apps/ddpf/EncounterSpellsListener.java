/*
 * Reads the stored Spell favorites under key Spelllijst, the key StarCheckListener writes for type
 * Spell. It has dbHelper load those ids as type spell and then opens ItemListActivity, so the load
 * runs before the activity starts.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class EncounterSpellsListener implements View.OnClickListener {
    final EncounterActivity activity;

    EncounterSpellsListener(EncounterActivity owner) {
        this.activity = owner;
    }
    @Override
    public void onClick(View view) {
        String temp = mPrefs.getStringPref(activity, "Spelllijst", "");
        activity.dbHelper.LoadItemsById(temp, "spell", "Spell");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);

    }
}

/*
 * Opens the saved equipment list: it reads the stored id list from the "Equipmentlijst"
 * preference, with an empty string if unset, has the database helper load those equipment entries,
 * then starts the item list screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class SearchItemOpenEquipmentListener implements View.OnClickListener {

    final SearchItemSchermActivity activity;

    SearchItemOpenEquipmentListener(final SearchItemSchermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String Itemlijst = mPrefs.getStringPref(activity, "Equipmentlijst", "");
        activity.dbHelper.LoadItemsById(Itemlijst, "equipment", "Equipment");

        Intent next = new Intent();
        next.setClass(activity, ItemListActivity.class);
        activity.startActivity(next);
    }
}

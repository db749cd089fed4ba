/*
 * Reads the id list saved under the Racelijst preference, defaulting to empty, loads those races
 * through the database helper and opens the item list, all from the class search screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class SearchRaceListClickListener implements View.OnClickListener {
    final SearchClassSchermActivity activity;

    SearchRaceListClickListener(SearchClassSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String idlist = mPrefs.getStringPref(activity, "Racelijst", "");
        activity.dbHelper.LoadItemsById(idlist, "race", "Race");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Loads the items whose ids are stored under the "Classlijst" preference as class entries, then
 * opens the item list screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class LoadClassItemsClickListener implements View.OnClickListener {

    final SearchClassSchermActivity activity;

    LoadClassItemsClickListener(SearchClassSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String IDs = mPrefs.getStringPref(activity, "Classlijst", "");

        // The load runs synchronously on the click, before the list screen is started.
        activity.dbHelper.LoadItemsById(IDs, "class", "Class");

        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

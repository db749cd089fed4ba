/*
 * Reads the id list stored under the Deitylijst preference, which is empty if none is saved, loads
 * those deities and opens the item list. The load finishes before the list activity starts, so the
 * list shows the loaded items.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class SearchDeityListClickListener implements View.OnClickListener {
    final SearchDeitySchermActivity activity;

    SearchDeityListClickListener(SearchDeitySchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String idlist = mPrefs.getStringPref(activity, "Deitylijst", "");
        activity.dbHelper.LoadItemsById(idlist, "deity", "Deity");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

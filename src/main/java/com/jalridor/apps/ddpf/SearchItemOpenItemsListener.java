/*
 * Opens the saved item list: it reads the stored id list from the "Itemlijst" preference, with an
 * empty string if unset, has the database helper load those items, then starts the item list
 * screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class SearchItemOpenItemsListener implements View.OnClickListener {

    final SearchItemSchermActivity activity;

    SearchItemOpenItemsListener(final SearchItemSchermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String Itemlijst = mPrefs.getStringPref(activity, "Itemlijst", "");
        activity.dbHelper.LoadItemsById(Itemlijst, "item", "Item");


        Intent next = new Intent();
        next.setClass(activity, ItemListActivity.class);
        activity.startActivity(next);

    }
}

/*
 * Opens the bookmarked feat list: reads the list name saved under the "Featlijst" preference,
 * loads those feats through the search screen's database helper, then starts ItemListActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class FeatBookmarksClickListener implements View.OnClickListener {
    final SearchFeatSchermActivity activity;

    FeatBookmarksClickListener(SearchFeatSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Uses an empty name when the preference has never been set.
        String listName = mPrefs.getStringPref(activity, "Featlijst", "");
        // Loading happens before the list screen starts.
        activity.dbHelper.LoadItemsById(listName, "feat", "Feat");
        Intent myIntent = new Intent();
        myIntent.setClass(activity, ItemListActivity.class);
        activity.startActivity(myIntent);
    }
}

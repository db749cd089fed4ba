/*
 * On click, reloads the custom entries through the activity's dbHelper, then starts
 * ItemListActivity with an explicit intent.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenItemListClickListener implements View.OnClickListener {
    private final CustomEntryschermActivity activity;

    OpenItemListClickListener(final CustomEntryschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Runs before the list activity is started, so the reload is finished before the list is
        // opened.
        activity.dbHelper.LoadCustomEntries();
        final Intent i = new Intent();
        i.setClass(activity, ItemListActivity.class);
        activity.startActivity(i);
    }
}

/*
 * Handles a click by loading the ids saved under the "Powerlijst" preference through dbHelper with
 * "power" and "Power", then opening ItemListActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class OpenPowerListListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;

    OpenPowerListListener(SearchSpellSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String powerlijst = mPrefs.getStringPref(activity,"Powerlijst", "");
        // The load finishes before the intent is sent, so ItemListActivity starts afterwards.
        activity.dbHelper.LoadItemsById(powerlijst,  "power", "Power");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

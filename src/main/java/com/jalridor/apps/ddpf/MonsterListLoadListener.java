/*
 * Handles a click by loading the ids saved under the "Monsterlijst" preference through dbHelper
 * with "monster" and "Monster", then opening ItemListActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class MonsterListLoadListener implements View.OnClickListener {
    final SearchMonsterSchermActivity activity;

    MonsterListLoadListener(SearchMonsterSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String monsterlijst = mPrefs.getStringPref(activity,"Monsterlijst", "");
        // The load runs before the intent is sent, so the list activity starts only after it
        // returns.
        activity.dbHelper.LoadItemsById(monsterlijst,  "monster", "Monster");
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Loads the saved spell list from preferences into the item list and opens the list screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.mPrefs;

class SpellListOpenListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;

    SpellListOpenListener( SearchSpellSchermActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Defaults to empty if nothing has been saved.
        String curSpelllijst = mPrefs.getStringPref(activity, "Spelllijst", "");
        activity.dbHelper.LoadItemsById(curSpelllijst , "spell", "Spell");

        Intent i = new Intent();
        i.setClass(activity, ItemListActivity.class);
        // The screen opens even when no spell was loaded.
        activity.startActivity(i);
    }
}

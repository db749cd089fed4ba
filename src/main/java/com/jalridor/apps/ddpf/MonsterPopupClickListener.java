/*
 * Opens the monster detail popup for the id kept in the clicked button's tag.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class MonsterPopupClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;

    MonsterPopupClickListener( InitiativeTracker tracker ) {
        this.tracker = tracker;
    }

    @Override
    public void onClick( View v ) {
        // The tag must hold an Integer, which MonsterNameSelectListener sets.
        int monId = (int)v.getTag();
        tracker.dbHelper.showPopupById( tracker, "" + monId, "monster" );
    }
}

/*
 * Handles a click by reading the view's Integer tag and having a new MySQLiteHelper show the popup
 * for that id, passed as a string along with "monster".
 */
package com.jalridor.apps.ddpf;

import android.view.View;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class InitiativePopupListener implements View.OnClickListener {
    final InitiativeAdapter adapter;

    InitiativePopupListener(InitiativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a missing tag or one of another type fails here.
        int position = (Integer) v.getTag();
        MySQLiteHelper helper = new MySQLiteHelper(adapter.activity);
        helper.showPopupById(adapter.activity, "" + position, "monster");
    }
}

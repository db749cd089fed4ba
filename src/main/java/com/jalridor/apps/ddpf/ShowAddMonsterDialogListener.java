/*
 * Opens the tracker's add-monster dialog each time the bound view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ShowAddMonsterDialogListener implements View.OnClickListener {
    final InitiativeTracker tracker;

    ShowAddMonsterDialogListener( InitiativeTracker tracker ) {
        this.tracker = tracker;
    }

    @Override
    public void onClick( View v ) {
        tracker.showAddMonsterDialog();
    }
}

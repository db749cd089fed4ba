/*
 * Empties the initiative list when the dialog button is confirmed, then saves the empty list and
 * redraws the view.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class ClearTrackerListener implements DialogInterface.OnClickListener {
    final InitiativeTracker tracker;

    ClearTrackerListener( InitiativeTracker tracker ) {
        this.tracker = tracker;
    }

    @Override
    public void onClick( DialogInterface dialog, int id ){
        tracker.adapter.clear();
        // Saving after clearing is what stores the empty state.
        tracker.adapter.save();
        tracker.adapter.notifyDataSetChanged();
    }
}

/*
 * Moves the initiative tracker's selection back to the previous entry each time the view is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class SelectPreviousClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;

    SelectPreviousClickListener( InitiativeTracker tracker ) {
        this.tracker = tracker;
    }

    @Override
    public void onClick( View v ) {
        tracker.adapter.selectPrevious();
    }
}

/*
 * Moves the initiative tracker's selection to the next entry on each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class SelectNextClickListener implements View.OnClickListener {
    final InitiativeTracker tracker;

    SelectNextClickListener( InitiativeTracker tracker ) {
        this.tracker = tracker;
    }

    @Override
    public void onClick( View v ) {
        tracker.adapter.selectNext();
    }
}

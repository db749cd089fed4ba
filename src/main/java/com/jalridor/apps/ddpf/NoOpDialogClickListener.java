/*
 * Dialog button listener that takes no action of its own when clicked.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final InitiativeTracker tracker;

    NoOpDialogClickListener(InitiativeTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

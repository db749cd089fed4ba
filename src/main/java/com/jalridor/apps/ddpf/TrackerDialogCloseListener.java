/*
 * Dismisses the dialog given to its constructor whenever the view it is set on is clicked; the
 * tracker is only kept alongside.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class TrackerDialogCloseListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;

    TrackerDialogCloseListener(InitiativeTracker tracker, Dialog dialog ) {
        this.tracker = tracker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

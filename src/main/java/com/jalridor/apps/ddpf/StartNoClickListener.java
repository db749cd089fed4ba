/*
 * Handles the dialog's negative button by starting the load with false, where the matching
 * positive listener passes true.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class StartNoClickListener implements DialogInterface.OnClickListener {
    final StartschermActivity activity;

    StartNoClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLoad(false);
    }
}

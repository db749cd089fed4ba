/*
 * Handles the dialog's positive button by starting the load with true, where StartNoClickListener
 * passes false instead.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class StartYesClickListener implements DialogInterface.OnClickListener {
    final StartschermActivity activity;

    StartYesClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startLoad(true);
    }
}

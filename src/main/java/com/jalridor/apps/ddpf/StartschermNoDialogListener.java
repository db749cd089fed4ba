/*
 * Negative-button handler for a start screen dialog: any press reports false to onDialogAnswer,
 * whatever dialog or button id fired.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class StartschermNoDialogListener implements DialogInterface.OnClickListener {

    final StartschermActivity activity;

    StartschermNoDialogListener(final StartschermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User cancelled the dialog
        activity.onDialogAnswer(false);
    }
}

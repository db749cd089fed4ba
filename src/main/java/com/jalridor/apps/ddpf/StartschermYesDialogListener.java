/*
 * Positive-button handler for a start screen dialog: any press reports true to onDialogAnswer,
 * whatever dialog or button id fired.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class StartschermYesDialogListener implements DialogInterface.OnClickListener {

    final StartschermActivity activity;

    StartschermYesDialogListener(final StartschermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // User confirmed the dialog
        activity.onDialogAnswer(true);
    }
}

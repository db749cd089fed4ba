/*
 * Dialog button handler that closes the dialog and does nothing more, leaving everything else as
 * it is.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    final DeleteFeatRowClickListener owner;

    SettingsDialogDismissListener( DeleteFeatRowClickListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}

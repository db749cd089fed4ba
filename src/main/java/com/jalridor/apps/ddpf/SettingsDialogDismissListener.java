package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

/**
 * Closes the settings dialog.
 */
class SettingsDialogDismissListener implements DialogInterface.OnClickListener {
    final ItemRowHolder owner;

    SettingsDialogDismissListener( ItemRowHolder owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}

/*
 * Closes the dialog for any button pressed, whatever which is, and changes nothing else.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    private final DeletePowerRowClickListener owner;

    DialogDismissListener(final DeletePowerRowClickListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

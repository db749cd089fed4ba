/*
 * Negative button of the character row delete dialog: only dismisses it, so the row stays in its
 * container.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteRowClickListener owner;

    CancelDialogListener(DeleteRowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

/**
 * Cancel button that only dismisses the removal dialog.
 */
class DismissDialogListener4 implements android.content.DialogInterface.OnClickListener {
    final RemoveSpellClickListener owner;

    DismissDialogListener4(RemoveSpellClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Cancel button paired with a RemoveSpellClickListener: dismisses the dialog without removing any
 * row.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class RemoveSpellCancelListener implements android.content.DialogInterface.OnClickListener {
    final RemoveSpellClickListener owner;

    RemoveSpellCancelListener(RemoveSpellClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Negative button of the list delete confirmation: closes the dialog and leaves the selected item
 * and the database untouched.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final ItemListDeleteClickListener owner;

    CancelDeleteListener(ItemListDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

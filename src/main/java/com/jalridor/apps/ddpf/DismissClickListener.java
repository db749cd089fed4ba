/*
 * Dialog button handler that only dismisses the dialog it was clicked in, leaving the pending
 * entry untouched.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final DeleteClickListener holder;

    DismissClickListener(DeleteClickListener holder) {
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

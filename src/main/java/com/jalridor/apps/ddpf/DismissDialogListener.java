/*
 * View click listener that dismisses the dialog passed to its constructor; it also stores a
 * DmHelpDialogClickListener passed in the same call.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final DmHelpDialogClickListener listener;
    final Dialog dialog;

    DismissDialogListener(DmHelpDialogClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

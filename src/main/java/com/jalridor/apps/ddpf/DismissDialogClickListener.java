/*
 * Closes the given Dialog when its view is clicked. The owner reference is stored, but the
 * dismissal acts only on the dialog.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final HelpDialogClickListener owner;
    private final Dialog dialog;

    DismissDialogClickListener(final HelpDialogClickListener owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

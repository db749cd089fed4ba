/*
 * The cancel button of the initiative edit dialog. It dismisses the dialog without touching the
 * entry, so any typed changes are dropped.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class InitiativeEditCancelListener implements View.OnClickListener {
    final InitiativeEditListener owner;
    final Dialog dialog;

    InitiativeEditCancelListener(InitiativeEditListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

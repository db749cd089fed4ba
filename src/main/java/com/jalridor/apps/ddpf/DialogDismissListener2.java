package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on click.
 */
final class DialogDismissListener2 implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener2( Dialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Handles a click by dismissing the dialog given at construction; the clicked view is ignored.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
    final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

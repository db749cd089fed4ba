/*
 * Closes the dialog passed at construction each time the view it is set on is clicked.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

final class ImagePopupCloseListener implements View.OnClickListener {
    final Dialog dialog;

    ImagePopupCloseListener( Dialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

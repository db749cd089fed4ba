/*
 * Closes the print dialog it was built with when the cancel button is clicked, and takes no other
 * action.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class PrintDialogCancelListener implements View.OnClickListener
{
    final ItemDetailFragment fragment;
    final Dialog dialog;

    PrintDialogCancelListener(ItemDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

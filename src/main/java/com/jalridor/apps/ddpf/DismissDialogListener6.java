package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog only; the fragment reference is kept but not used here.
 */
class DismissDialogListener6 implements View.OnClickListener
{
    final ItemDetailFragment fragment;
    final Dialog dialog;

    DismissDialogListener6(ItemDetailFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

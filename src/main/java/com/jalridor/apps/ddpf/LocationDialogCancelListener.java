/*
 * Closes the dialog it was given on click and does nothing else: no adapter state changes and
 * nothing is read from the dialog.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class LocationDialogCancelListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;

    LocationDialogCancelListener(ItemListAdapter holderViewAdapter, Dialog dialog) {
        this.adapter = holderViewAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

    }
}

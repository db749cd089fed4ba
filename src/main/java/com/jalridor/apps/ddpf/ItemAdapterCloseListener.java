/*
 * Dismisses the dialog given to its constructor whenever the view it is registered on is clicked;
 * the adapter is only stored.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class ItemAdapterCloseListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;

    ItemAdapterCloseListener(ItemListAdapter adapter, Dialog dialog ) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

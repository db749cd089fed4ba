/*
 * Asks the item list adapter to show its link dialog each time the button is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListLinkDialogClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListLinkDialogClickListener(ItemListAdapter itemListAdapter) {
        adapter = itemListAdapter;
    }

    public void onClick(View v) {
        adapter.showLinkDialog();
    }
}

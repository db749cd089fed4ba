/*
 * Applies right alignment through the item list adapter's rich editor each time the button is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListAlignRightClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListAlignRightClickListener(ItemListAdapter itemListAdapter) {
        adapter = itemListAdapter;
    }

    public void onClick(View v) {
        adapter.richEditor.setAlignRight();
    }
}

/*
 * Applies centre alignment through the item list adapter's rich editor each time the button is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListAlignCenterClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListAlignCenterClickListener(ItemListAdapter itemListAdapter) {
        adapter = itemListAdapter;
    }

    public void onClick(View v) {
        adapter.richEditor.setAlignCenter();
    }
}

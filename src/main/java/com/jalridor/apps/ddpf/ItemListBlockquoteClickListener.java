/*
 * Applies block-quote formatting through the item list adapter's rich editor each time the button
 * is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListBlockquoteClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListBlockquoteClickListener(ItemListAdapter itemListAdapter) {
        adapter = itemListAdapter;
    }

    public void onClick(View v) {
        adapter.richEditor.setBlockquote();
    }
}

/*
 * Handles a click by applying heading level 6 in the adapter's richEditor; the clicked view is not
 * used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListHeading6Listener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeading6Listener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setHeading(6);
    }
}

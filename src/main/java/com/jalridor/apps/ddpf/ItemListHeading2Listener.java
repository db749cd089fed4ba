package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Formats the current block of the adapter's rich text editor as a level 2 heading.
 */
class ItemListHeading2Listener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeading2Listener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setHeading(2);
    }
}

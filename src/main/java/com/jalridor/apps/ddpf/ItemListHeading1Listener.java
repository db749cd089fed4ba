/*
 * Turns the current text in the adapter's rich editor into a level-1 heading each time the view is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListHeading1Listener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListHeading1Listener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setHeading(1);
    }
}

/*
 * Handles a click by indenting in the adapter's richEditor; the clicked view itself is not used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListIndentListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListIndentListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setIndent();
    }
}

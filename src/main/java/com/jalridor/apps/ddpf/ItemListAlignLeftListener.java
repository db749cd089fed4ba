/*
 * Handles a click by left-aligning text in the adapter's richEditor; the clicked view is not used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListAlignLeftListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListAlignLeftListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setAlignLeft();
    }
}

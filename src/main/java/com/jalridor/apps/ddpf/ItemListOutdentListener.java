/*
 * Handles a click by outdenting in the adapter's richEditor; the clicked view itself is not used.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemListOutdentListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemListOutdentListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setOutdent();
    }
}

/*
 * Applies superscript formatting at the current selection of the rich editor held by the item list
 * adapter.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemSuperscriptClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemSuperscriptClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setSuperscript();
    }
}

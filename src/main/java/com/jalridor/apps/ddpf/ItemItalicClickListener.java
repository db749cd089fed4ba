/*
 * Applies italic formatting at the current selection of the rich editor held by the item list
 * adapter.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemItalicClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    ItemItalicClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setItalic();
    }
}

/*
 * Forwards each click to the adapter's rich text editor as an undo call, holding only the adapter.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemUndoClickListener implements View.OnClickListener
{
    final ItemListAdapter adapter;

    ItemUndoClickListener(final ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.richEditor.undo();
    }
}

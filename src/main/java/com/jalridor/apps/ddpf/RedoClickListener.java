package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Calls redo on the ItemListAdapter's richEditor when the view is clicked.
 */
class RedoClickListener implements View.OnClickListener {
    private final ItemListAdapter adapter;

    RedoClickListener(final ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        adapter.richEditor.redo();
    }
}

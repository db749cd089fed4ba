package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Calls setBold on the ItemListAdapter's richEditor when the view is clicked.
 */
class SetBoldClickListener implements View.OnClickListener {
    private final ItemListAdapter adapter;

    SetBoldClickListener(final ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        adapter.richEditor.setBold();
    }
}

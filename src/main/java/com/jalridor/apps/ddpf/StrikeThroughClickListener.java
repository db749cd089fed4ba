/*
 * Applies strikethrough formatting through the adapter's rich editor each time the view is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class StrikeThroughClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    StrikeThroughClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setStrikeThrough();
    }
}

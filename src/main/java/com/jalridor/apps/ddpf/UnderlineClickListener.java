/*
 * Applies underline formatting through the adapter's rich editor each time the view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class UnderlineClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    UnderlineClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setUnderline();
    }
}

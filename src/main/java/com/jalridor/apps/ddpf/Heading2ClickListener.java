package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toolbar button that sets heading level 2 in the item list adapter's rich editor.
 */
class Heading2ClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    Heading2ClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setHeading(2);
    }
}

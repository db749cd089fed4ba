package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toolbar button that sets heading level 3 in the item list adapter's rich editor.
 */
class ItemListHeading3Listener implements View.OnClickListener {

    final ItemListAdapter adapter;

    ItemListHeading3Listener(final ItemListAdapter adapter)
    {
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.richEditor.setHeading(3);
    }
}

/*
 * Handles a click by switching a yellow text background on and off in the adapter's richEditor.
 */
package com.jalridor.apps.ddpf;

import android.graphics.Color;
import android.view.View;

class ItemListBackgroundToggleListener implements View.OnClickListener {
    /**
     * This starts false, so the first click sets yellow and the next sets transparent, counting
     * only this listener's clicks.
     */
    private boolean highlighted;
    final ItemListAdapter adapter;

    ItemListBackgroundToggleListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setTextBackgroundColor(highlighted ? Color.TRANSPARENT : Color.YELLOW);
        highlighted = !highlighted;
    }
}

/*
 * Handles a click by switching the richEditor's text color between green and black.
 */
package com.jalridor.apps.ddpf;

import android.graphics.Color;
import android.view.View;

class ItemListTextColorToggleListener implements View.OnClickListener {
    /**
     * This starts false, so the first click gives green and the second black, counting only this
     * listener's clicks.
     */
    private boolean highlighted;
    final ItemListAdapter adapter;

    ItemListTextColorToggleListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.richEditor.setTextColor(highlighted ? Color.BLACK : Color.GREEN);
        highlighted = !highlighted;
    }
}

/*
 * Reuses the adapter's add-rule dialog with the "story" key, for the row position held as the
 * clicked view's Integer tag.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddStoryClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    AddStoryClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // show add story dialog
        adapter.showAddRule((Integer) v.getTag(), "story");
    }
}

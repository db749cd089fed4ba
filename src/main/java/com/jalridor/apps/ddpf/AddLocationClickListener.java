/*
 * Opens the item list adapter's add-location dialog for the row position held in the clicked
 * view's tag, which must be an Integer.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddLocationClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    AddLocationClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // show add location dialog
        adapter.showAddLocation((Integer) v.getTag());
    }
}

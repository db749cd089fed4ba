/*
 * Opens the adapter's add-rule dialog under the "rules" key for the row position held as the
 * clicked view's Integer tag.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddRuleClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;

    AddRuleClickListener(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // show add rule dialog
        adapter.showAddRule((Integer) v.getTag(), "rules");
    }
}

/*
 * Removes one entry from the initiative list when clicked, saves the list, then tells the adapter
 * to redraw so the row disappears.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class InitiativeRemoveClickListener implements View.OnClickListener {
    final InitiativeAdapter adapter;
    final initiative item;

    InitiativeRemoveClickListener(InitiativeAdapter adapter1, initiative initiative) {
        adapter = adapter1;
        item = initiative;
    }

    public void onClick(View v) {
        adapter.remove(item);
        adapter.save();
        adapter.notifyDataSetChanged();
    }
}

/*
 * Picks what the add button creates from the activity's listType. 0 opens the location form, 1
 * opens a character sheet with item_id -1, and 2 and 3 open the rule form for "rules" or "story".
 * Any other value does nothing.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class ItemListAddClickListener implements View.OnClickListener {
    final ItemListActivity activity;

    ItemListAddClickListener(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.listType == 0) {
            activity.adapter.showAddLocation(-1);
        } else if (activity.listType == 1) {
            Intent intent = new Intent(activity, CharacterSheetActivity.class);
            intent.putExtra("item_id", -1);
            activity.startActivity(intent);
        } else if (activity.listType == 2) {
            activity.adapter.showAddRule(-1, "rules");
        } else if (activity.listType == 3) {
            activity.adapter.showAddRule(-1, "story");
        }
    }
}

package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

/**
 * Opens the goods list: all equipment is loaded first, then the list screen starts without an add
 * button.
 */
class DmGoodsListener implements View.OnClickListener {
    final DMschermActivity activity;

    DmGoodsListener(DMschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper.LoadAllEquipment();
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

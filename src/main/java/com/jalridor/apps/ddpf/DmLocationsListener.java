package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the location list: locations are loaded first, then the list screen starts with an
 * "addbtn" value of 0.
 */
class DmLocationsListener implements View.OnClickListener {
    final DMschermActivity activity;

    DmLocationsListener(DMschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper.LoadLocations();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 0);
        intent.putExtras(bundle);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

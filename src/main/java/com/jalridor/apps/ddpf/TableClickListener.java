/*
 * Handles a click by passing the clicked view to the activity's handleTableClick, which decides
 * what the click does.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class TableClickListener implements View.OnClickListener {
    final TableListActivity activity;

    TableClickListener(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleTableClick(v);
    }
}

/*
 * Starts the table list screen each time the view is clicked; nothing is loaded beforehand.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class TableListOpenListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;

    TableListOpenListener( SearchSpellSchermActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, TableListActivity.class);
        activity.startActivity(i);
    }
}

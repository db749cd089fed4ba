/*
 * Loads every domain through a new database helper stored on the start activity, opens the item
 * list activity, then closes that helper.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class LoadDomainsClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    LoadDomainsClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dbHelper = new MySQLiteHelper(this.activity);
        this.activity.dbHelper.LoadAllDomains();
        Intent intent = new Intent();
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
        // Closed only after LoadAllDomains has returned and the list activity has been requested.
        this.activity.dbHelper.close();
    }
}

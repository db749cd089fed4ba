/*
 * Loads every skill through a new database helper stored on the start activity and then opens the
 * item list activity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class LoadSkillsClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    LoadSkillsClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Replaces any helper the activity already held.
        this.activity.dbHelper = new MySQLiteHelper(this.activity);
        this.activity.dbHelper.LoadAllSkills();
        Intent intent = new Intent();
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}

package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

/**
 * Loads the stored characters into the list source, then shows the list screen as the character
 * list (list type 1: its add button starts a new character).
 */
class LoadCharactersClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    LoadCharactersClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dbHelper = new MySQLiteHelper(this.activity);
        this.activity.dbHelper.LoadCharacters();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 1);
        intent.putExtras(bundle);
        intent.setClass(this.activity, ItemListActivity.class);
        this.activity.startActivity(intent);
    }
}

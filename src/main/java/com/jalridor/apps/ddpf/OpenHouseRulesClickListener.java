package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the house-rule list from the start screen: rules are loaded first, then the list screen
 * starts with an "addbtn" value of 2.
 */
class OpenHouseRulesClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    OpenHouseRulesClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper.LoadRules();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 2);
        intent.putExtras(bundle);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

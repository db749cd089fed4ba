/*
 * Handles a click on the start screen by opening SearchMonsterSchermActivity through an explicit
 * intent with no extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenMonsterSearchListener implements View.OnClickListener {
    final StartschermActivity activity;

    OpenMonsterSearchListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchMonsterSchermActivity.class);
        activity.startActivity(intent);
    }
}

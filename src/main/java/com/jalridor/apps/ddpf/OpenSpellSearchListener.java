/*
 * Handles a click on the start screen by opening SearchSpellSchermActivity through an explicit
 * intent with no extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenSpellSearchListener implements View.OnClickListener {
    final StartschermActivity activity;

    OpenSpellSearchListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchSpellSchermActivity.class);
        activity.startActivity(intent);
    }
}

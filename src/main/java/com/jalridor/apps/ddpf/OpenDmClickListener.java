/*
 * Click handler on the start screen that opens the DM screen with a plain explicit intent and no
 * extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenDmClickListener implements View.OnClickListener {

    final StartschermActivity activity;

    OpenDmClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DMschermActivity.class);
        activity.startActivity(intent);

    }
}

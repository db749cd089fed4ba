/*
 * Opens the dice roller from the DM screen, in the adjacent split-screen window when the DM screen
 * is in multi-window mode.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenRollDiceClickListener implements View.OnClickListener {

    final DMschermActivity activity;

    OpenRollDiceClickListener(DMschermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();

        // isInMultiWindowMode exists only from API 24, so the version check comes first and
        // short-circuits on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        intent.setClass(activity, RollDiceActivity.class);
        activity.startActivity(intent);

    }
}

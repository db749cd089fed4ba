/*
 * Click listener that starts InitiativeTracker from the DM screen activity. When that activity is
 * in multi-window mode, the intent asks for an adjacent launch as a new, separate task. Otherwise
 * the tracker opens normally.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Build;
import android.view.View;

class OpenInitiativeTrackerListener implements View.OnClickListener {
    final DMschermActivity activity;

    OpenInitiativeTrackerListener(DMschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // isInMultiWindowMode exists only from API level 24 (N), so this check guards the call on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean inMultiWindowMode = activity.isInMultiWindowMode();
            if (inMultiWindowMode)
                i.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        i.setClass(activity, InitiativeTracker.class);
        activity.startActivity(i);
    }
}

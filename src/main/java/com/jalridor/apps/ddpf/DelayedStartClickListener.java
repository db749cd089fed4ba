package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Recomputes the maximum hit points through the same delayed task that onResume schedules.
 */
class DelayedStartClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    DelayedStartClickListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.delayedStart(1000);
    }
}

/*
 * Schedules a CharacterHpDelayedStartRunnable on the stored handler to run after the stored delay
 * in milliseconds, as postDelayed expects, and passes it this task.
 */
package com.jalridor.apps.ddpf;

import android.os.Handler;
import android.util.Log;

class DelayedStartTask implements Runnable {
    final CharacterSheetActivity activity;
    final Handler handler;
    final int delay;

    DelayedStartTask(CharacterSheetActivity activity, Handler handler, int delay) {
        this.activity = activity;
        this.handler = handler;
        this.delay = delay;
    }
    public void run() {
        try {
            handler.postDelayed(new CharacterHpDelayedStartRunnable(this), delay);
        } catch (Exception e1) {
            // If scheduling throws, the error is only logged and the delayed start does not
            // happen.
            Log.d("Test", "delayedStart(): " + e1.getMessage());
        }
    }
}

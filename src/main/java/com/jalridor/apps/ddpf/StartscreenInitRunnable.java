/*
 * Wraps the activity's initStartscreen call as a Runnable, so it can be passed wherever a Runnable
 * is accepted.
 */
package com.jalridor.apps.ddpf;

class StartscreenInitRunnable implements Runnable {
    final StartschermActivity activity;

    StartscreenInitRunnable(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initStartscreen();
    }
}

/*
 * Wraps the activity's loadStartscreen call as a Runnable, so it can be passed wherever a Runnable
 * is accepted.
 */
package com.jalridor.apps.ddpf;

class StartscreenLoadRunnable implements Runnable {
    final StartschermActivity activity;

    StartscreenLoadRunnable(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStartscreen();
    }
}

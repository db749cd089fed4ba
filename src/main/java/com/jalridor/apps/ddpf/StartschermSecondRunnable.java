/*
 * Runnable that calls the start screen's runSecondStep on whatever thread runs it.
 */
package com.jalridor.apps.ddpf;

class StartschermSecondRunnable implements Runnable {

    final StartschermActivity activity;

    StartschermSecondRunnable(final StartschermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run () {
        activity.runSecondStep();
    }
}

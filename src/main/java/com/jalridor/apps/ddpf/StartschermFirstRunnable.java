/*
 * Runnable that calls the start screen's runFirstStep on whatever thread runs it.
 */
package com.jalridor.apps.ddpf;

class StartschermFirstRunnable implements Runnable {

    final StartschermActivity activity;

    StartschermFirstRunnable(final StartschermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run () {
        activity.runFirstStep();
    }
}

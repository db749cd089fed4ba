/*
 * Listens for checkbox toggles in a multi-choice dialog for an InitiativeTracker; its callback
 * takes no action on any toggle.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class InitiativeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final InitiativeTracker tracker;

    InitiativeMultiChoiceListener(InitiativeTracker initiativeTracker) {
        tracker = initiativeTracker;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

    }
}

/*
 * Fills the dialog's initiative field with a random roll on each click.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

class AddMonsterRollListener implements View.OnClickListener {
    final InitiativeTracker tracker;
    final Dialog dialog;

    AddMonsterRollListener(InitiativeTracker tracker, Dialog dialog) {
        this.tracker = tracker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Random rand = new Random();
        // nextInt(20) yields 0 to 19, so adding 1 gives a value from 1 to 20.
        int newValue = rand.nextInt(20) + 1;
        ((EditText)dialog.findViewById(R.id.editTextINI)).setText("" + newValue);
    }
}

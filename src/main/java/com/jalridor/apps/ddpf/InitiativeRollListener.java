/*
 * The roll button of the initiative edit dialog. It writes a random value into the initiative
 * field only; the entry changes only on submit.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.Random;

class InitiativeRollListener implements View.OnClickListener {
    final InitiativeEditListener owner;
    final Dialog dialog;

    InitiativeRollListener(InitiativeEditListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final Random rand = new Random();
        // nextInt(20) yields 0 to 19, so adding one gives 1 to 20; for example, 0 becomes 1 and 19
        // becomes 20.
        int rollResult = rand.nextInt(20) + 1;
        ((EditText) dialog.findViewById(R.id.editTextINI)).setText("" + rollResult);
    }
}

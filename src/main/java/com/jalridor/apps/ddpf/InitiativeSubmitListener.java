/*
 * The submit button of the initiative edit dialog. It reads the four fields, writes them into the
 * owner's entry, re-sorts and refreshes the adapter, then closes the dialog.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class InitiativeSubmitListener implements View.OnClickListener {
    final InitiativeEditListener owner;
    final Dialog dialog;

    InitiativeSubmitListener(InitiativeEditListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String actor = ((EditText) dialog.findViewById(R.id.editTextName)).getText().toString();
        int initative = 0;
        int hp = 0;
        int modifier = 0;
        // Parsing stops at the first field that fails, leaving that field and every later one at
        // 0. For example, a blank modifier keeps the parsed initiative but leaves both modifier
        // and hp at 0.
        try {
            initative = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINI)).getText().toString());
            modifier = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextINImod)).getText().toString());
            hp = Integer.parseInt(((EditText) dialog.findViewById(R.id.editTextHP)).getText().toString());
        } catch (Exception e) {
            // Do nothing.
        }
        owner.entry.name = actor;
        owner.entry.modifier = modifier;
        owner.entry.hp = hp;
        owner.entry.initiativeValue = initative;
        // Sorting runs before notifyDataSetChanged, so the list redraws in the new order.
        owner.adapter.sortAll();
        owner.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}

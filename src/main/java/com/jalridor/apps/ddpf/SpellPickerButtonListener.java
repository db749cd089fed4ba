package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select all" of the spell picker: checks every spell and keeps the dialog open.
 */
class SpellPickerButtonListener implements View.OnClickListener {
    final CharacterSpellsFragment fragment;
    final AlertDialog dialog;

    SpellPickerButtonListener(CharacterSpellsFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The OK listener reads spellChecked, which setItemChecked does not write back.
        for (int i = 0; i < fragment.spellNames.length; i++) {
            fragment.spellChecked[i] = true;
            dialog.getListView().setItemChecked(i, true);
        }
    }
}

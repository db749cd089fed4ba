package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select all" of the spell picker: checks every spell and keeps the dialog open.
 */
class SpellPickerButtonListener implements View.OnClickListener {
    final String[] names;
    final boolean[] checked;
    final AlertDialog dialog;

    SpellPickerButtonListener(CharacterSpellsFragment fragment, AlertDialog dialog) {
        this(fragment.spellNames, fragment.spellChecked, dialog);
    }

    SpellPickerButtonListener(String[] names, boolean[] checked, AlertDialog dialog) {
        this.names = names;
        this.checked = checked;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The OK listener reads spellChecked, which setItemChecked does not write back.
        for (int i = 0; i < names.length; i++) {
            checked[i] = true;
            dialog.getListView().setItemChecked(i, true);
        }
    }
}

package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Select all" of the power picker: checks every power and keeps the dialog open.
 */
class KeepDialogOpenClickListener implements View.OnClickListener {
    final CharacterPowersFragment fragment;
    final AlertDialog dialog;

    KeepDialogOpenClickListener(CharacterPowersFragment fragment, AlertDialog dialog) {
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

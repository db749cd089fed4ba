package com.jalridor.apps.ddpf;

import android.app.AlertDialog;

/**
 * "Select all" of the power picker: checks every power and keeps the dialog open, as
 * SpellPickerButtonListener does for spells.
 */
class KeepDialogOpenClickListener extends SpellPickerButtonListener {

    KeepDialogOpenClickListener(CharacterPowersFragment fragment, AlertDialog dialog) {
        super(fragment.powerNames, fragment.powerChecked, dialog);
    }
}

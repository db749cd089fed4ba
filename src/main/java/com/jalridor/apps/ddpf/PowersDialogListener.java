/*
 * Dialog click listener with an empty onClick. It keeps a fragment reference but does nothing
 * itself, leaving any closing to the dialog.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
class PowersDialogListener implements DialogInterface.OnClickListener {
    final CharacterPowersFragment fragment;

    PowersDialogListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

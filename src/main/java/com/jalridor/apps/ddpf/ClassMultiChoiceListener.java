/*
 * Receives each tick or untick in a multi-choice dialog and does nothing with it.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class ClassMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CharacterClassFragment fragment;

    ClassMultiChoiceListener( CharacterClassFragment fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {}
}

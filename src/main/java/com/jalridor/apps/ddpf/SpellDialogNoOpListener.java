/*
 * A dialog button handler with an empty body, so pressing that button runs no code here.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class SpellDialogNoOpListener implements DialogInterface.OnClickListener {
    final CharacterSpellsFragment fragment;

    SpellDialogNoOpListener(CharacterSpellsFragment owner) {fragment = owner;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

/*
 * Takes spell picker row toggles with an empty body; CharacterSpellsConfirmListener reads the
 * checked flags later.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class SpellsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CharacterSpellsFragment fragment;

    SpellsMultiChoiceListener(CharacterSpellsFragment owner) {
        fragment = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean b) {

    }
}

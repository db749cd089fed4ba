package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

/**
 * Adds every checked spell to the character.
 */
class CharacterSpellsConfirmListener implements DialogInterface.OnClickListener {
    final CharacterSpellsFragment fragment;

    CharacterSpellsConfirmListener(CharacterSpellsFragment owner) {
        fragment = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment.spellNames != null) {
            for (int j = 0; j < this.fragment.spellNames.length; j++) {
                // spellChecked, selectedIndexes and spellKeys must be at least as long as
                // spellNames.
                if (this.fragment.spellChecked[j]) {
                    this.fragment.addSpellRow(this.fragment.spellNames[j], "", "" + this.fragment.selectedIndexes[j], 0, this.fragment.spellKeys[j], false);
                }
            }
        }

    }
}

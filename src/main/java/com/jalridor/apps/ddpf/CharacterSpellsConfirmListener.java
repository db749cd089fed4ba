/*
 * On confirm of the spell picker, calls CharacterSpellsFragment.addSpellRow once per checked
 * entry, taking name, id and level from the fragment's parallel spell arrays.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CharacterSpellsConfirmListener implements DialogInterface.OnClickListener {
    final CharacterSpellsFragment fragment;

    CharacterSpellsConfirmListener(CharacterSpellsFragment owner) {
        fragment = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment.spellNames != null) {
            for (int j = 0; j < this.fragment.spellNames.length; j++) {
                // spellChecked, spellIds and spellLevels must be at least as long as
                // spellNames.
                if (this.fragment.spellChecked[j]) {
                    // The id is passed as text, the second argument is empty, and 0 and false are
                    // fixed for the remaining values.
                    this.fragment.addSpellRow(this.fragment.spellNames[j], "", "" + this.fragment.spellIds[j], 0, this.fragment.spellLevels[j], false);
                }
            }
        }

    }
}

package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

/**
 * Dialog click listener that adds every checked power of the picker.
 */
class ApplyPowersListener implements DialogInterface.OnClickListener {
    final CharacterPowersFragment fragment;

    ApplyPowersListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is added until the picker arrays exist; spellNames, spellChecked, spellCounts
        // and spellLabels must have matching lengths, index for index.
        if (fragment.spellNames != null) {
            for (int i = 0; i < fragment.spellNames.length; i++) {
                if (fragment.spellChecked[i]) {
                    // The count is passed as text; each checked power is added once per click, so
                    // pressing again duplicates rows.
                    fragment.addPowerRow(fragment.spellNames[i], "" + fragment.spellCounts[i], 0, fragment.spellLabels[i], false);
                }
            }
        }
    }
}

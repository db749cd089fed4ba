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
        // Nothing is added until the picker arrays exist; powerNames, powerChecked, powerIds
        // and powerLevels must have matching lengths, index for index.
        if (fragment.powerNames != null) {
            for (int i = 0; i < fragment.powerNames.length; i++) {
                if (fragment.powerChecked[i]) {
                    // The count is passed as text; each checked power is added once per click, so
                    // pressing again duplicates rows.
                    fragment.addPowerRow(fragment.powerNames[i], "" + fragment.powerIds[i], 0, fragment.powerLevels[i], false);
                }
            }
        }
    }
}

/*
 * Multi-choice click listener bound to the character powers fragment; it takes no action of its
 * own when an item is toggled.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CharacterPowersChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final CharacterPowersFragment fragment;

    CharacterPowersChoiceListener(CharacterPowersFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

    }
}

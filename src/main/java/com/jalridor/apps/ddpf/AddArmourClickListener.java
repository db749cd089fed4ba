/*
 * Forwards a click to the attack fragment, which adds a blank armour entry because addArmour gets
 * six empty strings.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddArmourClickListener implements View.OnClickListener {
    final CharacterAttackFragment fragment;

    AddArmourClickListener(CharacterAttackFragment characterAttackFragment) {
        fragment = characterAttackFragment;
    }

    public void onClick(View v) {
        fragment.addArmour("", "", "", "", "", "");
    }
}

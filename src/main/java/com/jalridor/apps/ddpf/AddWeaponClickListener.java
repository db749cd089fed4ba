/*
 * Forwards a click to the attack fragment so it adds a weapon entry with all six fields empty.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddWeaponClickListener implements View.OnClickListener {
    final CharacterAttackFragment fragment;

    AddWeaponClickListener(CharacterAttackFragment characterAttackFragment) {
        fragment = characterAttackFragment;
    }

    public void onClick(View v) {
        fragment.addWeapon("", "", "", "", "", "");
    }
}

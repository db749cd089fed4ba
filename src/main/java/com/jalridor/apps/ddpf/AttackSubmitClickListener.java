package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Adds an empty armour row to the attack screen.
 */
class AttackSubmitClickListener implements View.OnClickListener {
    final CharacterAttackFragment fragment;

    AttackSubmitClickListener(CharacterAttackFragment characterAttackFragment) {
        fragment = characterAttackFragment;
    }

    public void onClick(View v) {
        fragment.addArmour("", "", "", "", "", "");
    }
}

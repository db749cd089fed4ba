package com.jalridor.apps.ddpf;

/**
 * Remove button of a weapon row.
 */
class RemoveWeaponListener extends LevelEditorDialog {

    RemoveWeaponListener(CharacterAttackFragment fragment) {
        super(fragment);
    }
}

package com.jalridor.apps.ddpf;

/**
 * Remove button of a weapon row.
 */
class RemoveWeaponListener extends DeleteSheetRowClickListener {

    RemoveWeaponListener(CharacterAttackFragment fragment) {
        super(fragment);
    }
}

package com.jalridor.apps.ddpf;

/**
 * Remove button of a armour row.
 */
class RemoveArmourListener extends DeleteSheetRowClickListener {

    RemoveArmourListener(CharacterAttackFragment fragment) {
        super(fragment);
    }
}

package com.jalridor.apps.ddpf;

/**
 * Remove button of a skill row.
 */
class RemoveSkillClickListener extends DeleteSheetRowClickListener {

    RemoveSkillClickListener(CharacterSkillsFragment fragment) {
        super(fragment);
    }
}

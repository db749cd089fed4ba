package com.jalridor.apps.ddpf;

/**
 * Remove button of a skill row.
 */
class RemoveSkillClickListener extends LevelEditorDialog {

    RemoveSkillClickListener(CharacterSkillsFragment fragment) {
        super(fragment);
    }
}

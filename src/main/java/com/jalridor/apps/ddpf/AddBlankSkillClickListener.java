/*
 * Appends a new skill row to the character skills fragment on each click, with three blank texts,
 * two "0" values and the flags false then true.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AddBlankSkillClickListener implements View.OnClickListener {
    final CharacterSkillsFragment fragment;

    AddBlankSkillClickListener(CharacterSkillsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.addSkillRow("", "", "", "0", "0", false, true);
    }
}

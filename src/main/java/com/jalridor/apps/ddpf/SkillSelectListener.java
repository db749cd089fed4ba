/*
 * Updates the ability modifier text view whenever a skill is picked from the spinner; the fragment
 * works out the value from the position.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SkillSelectListener implements AdapterView.OnItemSelectedListener {
    final CharacterSkillsFragment fragment;
    final TextView abilityModifier;

    SkillSelectListener( CharacterSkillsFragment fragment, TextView abilityModifier ) {
        this.fragment = fragment;
        this.abilityModifier = abilityModifier;
    }

    @Override
    public void onItemSelected( AdapterView<?> parent, View view, int pos, long id ) {
        fragment.setAbilityModifier( pos, abilityModifier );
    }

    /**
     * When nothing is selected, the last modifier stays shown.
     */
    @Override
    public void onNothingSelected( AdapterView<?> parent ) {
    }
}

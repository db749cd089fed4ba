/*
 * Forwards every focus change on an ability field, whether focus is gained or lost, to the
 * character sheet so it can refresh that ability's modifier.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class CharacterAbilityFocusListener implements View.OnFocusChangeListener {
    final CharacterSheetActivity activity;

    CharacterAbilityFocusListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.updateAbilityModifier(v, hasFocus);
    }
}

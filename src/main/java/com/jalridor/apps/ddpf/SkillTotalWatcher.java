/*
 * Recomputes a skill total whenever the watched skill points field changes, adding those points to
 * the numbers in the base view and the bonus field.
 */
package com.jalridor.apps.ddpf;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class SkillTotalWatcher implements TextWatcher {
    final CharacterSkillsFragment fragment;
    final TextView baseView;
    final EditText bonusEdit;
    final TextView totalView;

    SkillTotalWatcher(CharacterSkillsFragment fragment, TextView view, EditText text, TextView view2) {
        this.fragment = fragment;
        this.baseView = view;
        this.bonusEdit = text;
        this.totalView = view2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int skillPoints;
        // Any text that is not an integer, such as an empty field, throws here and is swallowed,
        // so the total keeps its last value.
        try {
            skillPoints = Integer.parseInt(s.toString());
            int abilityValue = Integer.parseInt(this.baseView.getText().toString());
            int bonusValue = Integer.parseInt(this.bonusEdit.getText().toString());
            // Example: 3 skill points, base 2 and bonus 0 show a total of 5.
            this.totalView.setText("" + (bonusValue + abilityValue + skillPoints));
        } catch (Exception e) {
        }
    }

    /**
     * Only afterTextChanged does any work; this and the next callback are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

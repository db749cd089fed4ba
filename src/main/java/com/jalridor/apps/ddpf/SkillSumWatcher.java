/*
 * Recomputes a skill total whenever the watched field changes, adding that field's number to the
 * numbers in the base view and the bonus field.
 */
package com.jalridor.apps.ddpf;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class SkillSumWatcher implements TextWatcher {
    final CharacterSkillsFragment fragment;
    final TextView baseView;
    final EditText bonusEdit;
    final TextView totalView;

    SkillSumWatcher(CharacterSkillsFragment fragment, TextView view, EditText text, TextView view2) {
        this.fragment = fragment;
        this.baseView = view;
        this.bonusEdit = text;
        this.totalView = view2;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // If any of the three texts is not an integer, such as an empty field, the exception is
        // swallowed and the total keeps its last value.
        try {
            int skillValue = Integer.parseInt(s.toString());
            int abilityValue = Integer.parseInt(this.baseView.getText().toString());
            int bonusValue = Integer.parseInt(this.bonusEdit.getText().toString());
            // Example: watched text 4, base 2 and bonus 1 give a total of 7.
            int total = skillValue + abilityValue + bonusValue;
            this.totalView.setText("" + total);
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

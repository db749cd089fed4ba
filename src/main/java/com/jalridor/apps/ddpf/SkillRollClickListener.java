/*
 * Rolls a d20 for a skill and adds the ability modifier read from its text view. It shows the sum
 * in a dialog titled with the skill name.
 */
package com.jalridor.apps.ddpf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.Random;

class SkillRollClickListener implements View.OnClickListener {
    final CharacterSkillsFragment fragment;
    final TextView abilityModifier;

    SkillRollClickListener( CharacterSkillsFragment fragment, TextView abilityModifier ) {
        this.fragment = fragment;
        this.abilityModifier = abilityModifier;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag holds the skill name field.
        String title = ((AutoCompleteTextView) v.getTag()).getText().toString();
        Random ra = new Random();
        int roll = ra.nextInt(20) + 1;
        int result;
        try {
            // Non-numeric text, including an empty field, falls back to the bare roll. A roll of
            // 14 with "3" shows "14+3 = 17"; with "" it shows "14+ = 14".
            result = Integer.parseInt(abilityModifier.getText().toString()) + roll;
        } catch (Exception e) {
            result = roll;
        }
        String message = roll + "+" + abilityModifier.getText().toString() + " = " + result;
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.getString(R.string.skill_check) + title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new SkillCheckDismissListener( this ) )
                .setIcon(R.drawable.ic_dice)
                .show();

    }
}

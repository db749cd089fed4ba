/*
 * Fills the encounter screen's random names field with five names from the activity's name
 * generator.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class RandomNamesClickListener implements View.OnClickListener {
    final EncounterActivity activity;
    final Spinner raceSpinner;
    final Spinner genderSpinner;

    RandomNamesClickListener(EncounterActivity activity, Spinner spinner, Spinner spinner2) {
        this.activity = activity;
        this.raceSpinner = spinner;
        this.genderSpinner = spinner2;
    }

    @Override
    public void onClick(View v) {
        EditText randomNames = (EditText)activity.findViewById(R.id.editRandomNames);
        // The spinners' positions, not their texts, select race and gender, so the generator
        // depends on the order of the spinner items.
        randomNames.setText(activity.nameGenerator.GetRandomNames(raceSpinner.getSelectedItemPosition(), genderSpinner.getSelectedItemPosition(), 5));
    }
}

/*
 * Looks up powers by the typed name and the two spinner choices, keeping the result arrays on the
 * fragment. With no matches it adds the typed name as a row directly; otherwise it opens the
 * fragment's power picker.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class LoadPowersClickListener implements View.OnClickListener {

    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final EditText nameText;
    final CharacterPowersFragment fragment;

    LoadPowersClickListener(CharacterPowersFragment fragment, EditText nameText, Spinner firstSpinner, Spinner secondSpinner) {
        this.fragment = fragment;
        this.nameText = nameText;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    public void onClick(View v) {
        String name = nameText.getText().toString();
        Object[] results = fragment.dbHelper.LoadPowersCharacter(name, firstSpinner.getSelectedItem().toString(), secondSpinner.getSelectedItem().toString());
        // Result slots: 0 names, 1 ids, 2 checked flags, 3 levels.
        fragment.powerNames = (String[]) results[0];
        fragment.powerChecked = (boolean[]) results[2];
        fragment.powerIds = (int[]) results[1];
        fragment.powerLevels = (String[]) results[3];
        // The field is cleared only after the name was captured above, so the row added below
        // still gets it.
        nameText.setText("");

        if (fragment.powerNames.length == 0) {
            // A second spinner value of "Custom" is passed as "-2" instead of its text; the id is
            // "-1" in both cases.
            if (!secondSpinner.getSelectedItem().toString().equals("Custom")) {
                fragment.addPowerRow(name, "-1", 0, secondSpinner.getSelectedItem().toString(), false);
            } else {
                fragment.addPowerRow(name, "-1", 0, "-2", false);
            }
        } else {
            fragment.showPowerPicker();
        }
    }
}

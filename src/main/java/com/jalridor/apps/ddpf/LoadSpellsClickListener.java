/*
 * Looks up spells matching the typed name, type and source, and stores the four result arrays on
 * the fragment. It then opens the spell picker, or, when nothing matched, adds the typed name
 * directly as a new spell row.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

class LoadSpellsClickListener implements View.OnClickListener
{
    final CharacterSpellsFragment fragment;
    final EditText searchField;
    final Spinner typeSpinner;
    final Spinner sourceSpinner;

    LoadSpellsClickListener(final CharacterSpellsFragment fragment,
                final EditText searchField,
                final Spinner typeSpinner,
                final Spinner sourceSpinner) {
        this.fragment = fragment;
        this.searchField = searchField;
        this.typeSpinner = typeSpinner;
        this.sourceSpinner = sourceSpinner;
    }

    public void onClick(View v) {
        String name = searchField.getText().toString();
        // The result array holds names, spell ids, checked flags and levels at 0, 1, 2 and 3;
        // the casts depend on that order.
        Object[] result = fragment.dbHelper.LoadSpellsCharacter(name, typeSpinner.getSelectedItem().toString(), sourceSpinner.getSelectedItem().toString());
        fragment.spellNames = (String[]) result[0];
        fragment.spellChecked = (boolean[]) result[2];
        fragment.spellIds = (int[]) result[1];
        fragment.spellLevels = (String[]) result[3];
        // The field is cleared only after its text was read into name, so the typed text is still
        // available for the fallback row below.
        searchField.setText("");
        if (fragment.spellNames.length == 0) {
            // When nothing matched, a "Custom" source is passed as "-2" in place of the source
            // name, and any other source passes its spinner label unchanged.
            if (sourceSpinner.getSelectedItem().toString().equals("Custom")) {
                fragment.addSpellRow(name, "", "-1", 0, "-2", false);
            } else {
                fragment.addSpellRow(name, "", "-1", 0, sourceSpinner.getSelectedItem().toString(), false);
            }
        } else {
            fragment.showSpellPicker();
        }
    }
}

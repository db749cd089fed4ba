/*
 * Keeps the school spinner's choices in step with the spell search filters. When a selection is
 * made while the school spinner reads "All", it reloads the school list from the database,
 * narrowed by the level spinner and by the selected item of the spinner that fired; when nothing
 * is selected it loads the full school list.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

class SchoolSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final SearchSpellSchermActivity activity;
    final Spinner schoolSpinner;
    final Spinner levelSpinner;

    SchoolSpinnerSelectionListener(SearchSpellSchermActivity searchSpellSchermActivity, Spinner spinner, Spinner spinner1) {
        activity = searchSpellSchermActivity;
        schoolSpinner = spinner;
        levelSpinner = spinner1;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String thechosen;
        thechosen = schoolSpinner.getSelectedItem().toString();
        // A specific school leaves the list as it is; only the "All" state triggers a reload.
        if (thechosen.equals("All")) {
            thechosen = parent.getSelectedItem().toString();
            // "All" becomes an empty string for the query; for example level "3" with the firing
            // spinner on "All" calls loadSchoolsForLevel("3", "").
            thechosen = thechosen.equals("All") ? "" : thechosen;
            String thechosenlevel;
            thechosenlevel = levelSpinner.getSelectedItem().toString();
            thechosenlevel = thechosenlevel.equals("All") ? "" : thechosenlevel;
            String[] schoollist = activity.dbHelper.loadSchoolsForLevel(thechosenlevel, thechosen);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    android.R.layout.simple_spinner_item, schoollist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            schoolSpinner.setAdapter(adapter);
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
        String[] schoollist = activity.dbHelper.loadSchools();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, schoollist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolSpinner.setAdapter(adapter);
    }
}

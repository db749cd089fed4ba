package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Refills the school spinner for the chosen level name while the school spinner shows "All".
 */
class SchoolSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchSpellSchermActivity activity;
    final Spinner schoolSpinner;
    final Spinner levelNumberSpinner;

    SchoolSpinnerListener(SearchSpellSchermActivity activity, Spinner schoolSpinner, Spinner levelNumberSpinner) {
        this.activity = activity;
        this.schoolSpinner = schoolSpinner;
        this.levelNumberSpinner = levelNumberSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String schoolselect = schoolSpinner.getSelectedItem().toString();
        // The list is rebuilt only while the school spinner still shows "All".
        if (schoolselect.equals("All")) {
            // The level value is read from the spinner that fired the event.
            String level = parent.getSelectedItem().toString();
            if (level.equals("All")) {
                level = "";
            }
            String levelNumber = levelNumberSpinner.getSelectedItem().toString();
            if (levelNumber.equals("All")) {
                // A level number of "All" becomes an empty string, meaning no number filter.
                levelNumber = "";
            }
            String[] schoolList = activity.dbHelper.loadSchoolsForLevel(level, levelNumber);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, schoolList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The new adapter replaces the school spinner's choices, which can change what "All"
            // refers to.
            schoolSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the school spinner gets the full school list.
        String[] schoolList = activity.dbHelper.loadSchools();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, schoolList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        schoolSpinner.setAdapter(adapter);
    }
}

package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Updates the level spinner's options when a school is chosen.
 */
class SchoolSpinnerListener implements AdapterView.OnItemSelectedListener {
    final SearchSpellSchermActivity activity;
    final Spinner levelSpinner;
    final Spinner schoolSpinner;

    SchoolSpinnerListener(SearchSpellSchermActivity activity, Spinner levelSpinner, Spinner schoolSpinner) {
        this.activity = activity;
        this.levelSpinner = levelSpinner;
        this.schoolSpinner = schoolSpinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner levelSpinner = this.levelSpinner;
        Spinner schoolSpinner = this.schoolSpinner;
        String levelselect = levelSpinner.getSelectedItem().toString();
        // The list is rebuilt only while the level spinner still shows "All".
        if (levelselect.equals("All")) {
            // The level value is read from the spinner that fired the event, not from
            // levelSpinner.
            String level = parent.getSelectedItem().toString();
            if (level.equals("All")) {
                level = "";
            }
            String school = schoolSpinner.getSelectedItem().toString();
            if (school.equals("All")) {
                // A school of "All" becomes an empty string, meaning no school filter.
                school = "";
            }
            String[] levelList = activity.dbHelper.loadSchoolsForLevel(level, school);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, levelList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The new adapter replaces the level spinner's choices, which can change what "All"
            // refers to.
            levelSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // With nothing selected, the level spinner gets the full school list.
        String[] levelList = activity.dbHelper.loadSchools();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, levelList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner sourceSpinner = this.levelSpinner;
        sourceSpinner.setAdapter(adapter);
    }
}

/*
 * Runs an advanced spell search from the search screen's form and opens the result list. It reads
 * the search text and four spinner choices, turns each "All" into an empty string, passes them
 * with the sort checkbox to the database helper, then uses the size of the shared
 * ItemContent.ITEMS list to choose between opening ItemListActivity and reporting no results.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SpellSearchClickListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;
    final EditText searchText;
    final Spinner schoolSpinner;
    final Spinner subschoolSpinner;
    final Spinner classSpinner;
    final Spinner levelNumberSpinner;
    final CheckedTextView sortCheck;

    SpellSearchClickListener(SearchSpellSchermActivity searchSpellSchermActivity, EditText editText, Spinner spinner, Spinner spinner1, Spinner spinner2, Spinner spinner3, CheckedTextView checkedTextView) {
        activity = searchSpellSchermActivity;
        searchText = editText;
        schoolSpinner = spinner;
        subschoolSpinner = spinner1;
        classSpinner = spinner2;
        levelNumberSpinner = spinner3;
        sortCheck = checkedTextView;
    }

    public void onClick(View v) {
        // The search text is passed as typed, with no trimming, so an empty box goes on as an
        // empty string.
        String searchTerm = searchText.getText().toString();
        String school = schoolSpinner.getSelectedItem().toString();
        if (school.equals("All")) {
            school = ""; //All shouldn't show up as a value in the DB, but empty should.
        }

        String subschool = subschoolSpinner.getSelectedItem().toString();
        if (subschool.equals("All")) {
            subschool = ""; //All shouldn't show up as a value in the DB, but empty should.
        }

        // Class and level follow the same rule as school and subschool: "All" means no filter and
        // becomes an empty string.
        String spellclass = classSpinner.getSelectedItem().toString();
        if (spellclass.equals("All")) {
            spellclass = "";
        }

        String levelNumber = levelNumberSpinner.getSelectedItem().toString();
        if (levelNumber.equals("All")) {
            levelNumber = "";
        }

        Boolean sortByLevel = sortCheck.isChecked();
        Log.v("search", school + subschool + spellclass + levelNumber);
        activity.dbHelper.LoadSpellsAdvanced(searchTerm, school, subschool, spellclass, levelNumber, sortByLevel);
        // A non-empty ITEMS list opens the list screen with no extras; an empty one shows the
        // no-results notice instead.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

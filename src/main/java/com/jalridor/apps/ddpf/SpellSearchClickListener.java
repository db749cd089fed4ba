package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs a spell search using the search text and the four spinner filters.
 */
class SpellSearchClickListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;
    final EditText searchText;
    final Spinner levelSpinner;
    final Spinner schoolSpinner;
    final Spinner classSpinner;
    final Spinner subschoolSpinner;
    final CheckedTextView filterCheck;

    SpellSearchClickListener(SearchSpellSchermActivity searchSpellSchermActivity, EditText editText, Spinner spinner, Spinner spinner1, Spinner spinner2, Spinner spinner3, CheckedTextView checkedTextView) {
        activity = searchSpellSchermActivity;
        searchText = editText;
        levelSpinner = spinner;
        schoolSpinner = spinner1;
        classSpinner = spinner2;
        subschoolSpinner = spinner3;
        filterCheck = checkedTextView;
    }

    /**
     * Each "All" value becomes an empty string, so that filter matches any value.
     */
    public void onClick(View v) {
        String searchTerm = searchText.getText().toString();
        String level = levelSpinner.getSelectedItem().toString();
        if (level.equals("All")) {
            level = ""; //All shouldn't show up as a value in the DB, but empty should.
        }

        String school = schoolSpinner.getSelectedItem().toString();
        if (school.equals("All")) {
            school = ""; //All shouldn't show up as a value in the DB, but empty should.
        }

        String spellclass = classSpinner.getSelectedItem().toString();
        if (spellclass.equals("All")) {
            spellclass = "";
        }

        String subschool = subschoolSpinner.getSelectedItem().toString();
        if (subschool.equals("All")) {
            subschool = "";
        }

        Boolean displayAbbreviatedEffects = filterCheck.isChecked();
        Log.v("search", level + school + spellclass + subschool);
        // Results are read back from the shared list ItemContent.ITEMS rather than returned.
        activity.dbHelper.LoadSpellsAdvanced(searchTerm, level, school, spellclass, subschool, displayAbbreviatedEffects);
        // The results screen opens only when a match exists; otherwise a no-results notice is
        // shown.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

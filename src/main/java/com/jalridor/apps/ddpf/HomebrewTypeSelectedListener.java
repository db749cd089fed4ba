/*
 * Shows the form sections that match the selected homebrew type and loads that type's HTML
 * template into the full-text editor. Every optional section is hidden first, and then only the
 * chosen type's sections are shown again, so switching types never leaves another type's fields
 * visible. Templates load only while the activity's initialized flag is set. A selection that
 * arrives with the flag cleared only sets the flag, leaving the editor's content as it is.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class HomebrewTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final HomebrewSchermActivity activity;

    HomebrewTypeSelectedListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {
        // Show only the fields that belong to the selected type
        String hometype = ((TextView) view).getText().toString();
        activity.schoolLayout.setVisibility(View.GONE);
        activity.levelLayout.setVisibility(View.GONE);
        activity.subSchoolLayout.setVisibility(View.GONE);
        activity.itemCategoryLayout.setVisibility(View.GONE);
        activity.challengeLayout.setVisibility(View.GONE);
        activity.shortDescLayout.setVisibility(View.GONE);
        activity.equipCategoryLayout.setVisibility(View.GONE);
        activity.featTypeLayout.setVisibility(View.GONE);
        activity.classTypeLayout.setVisibility(View.GONE);
        // Matching is exact and case-sensitive, so a label of "Spell" falls through to the generic
        // template with every optional section hidden.
        if (hometype.equals("spell")) {
            activity.schoolLayout.setVisibility(View.VISIBLE);
            activity.levelLayout.setVisibility(View.VISIBLE);
            activity.subSchoolLayout.setVisibility(View.VISIBLE);
            activity.shortDescLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.spellTemplate);
            }
        } else if (hometype.equals("power")) {
            activity.shortDescLayout.setVisibility(View.VISIBLE);
            activity.levelLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.powerTemplate);
            }
        } else if (hometype.equals("item")) {
            activity.itemCategoryLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.itemTemplate);
            }
        } else if (hometype.equals("monster")) {
            activity.challengeLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.monsterTemplate);
            }
        } else if (hometype.equals("equipment")) {
            activity.equipCategoryLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.equipmentTemplate);
            }
        } else if (hometype.equals("feat")) {
            activity.featTypeLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.featTemplate);
            }
        } else if (hometype.equals("class")) {
            activity.classTypeLayout.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.classTemplate);
            }
        } else if (hometype.equals("race")) {
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.raceTemplate);
            }
        } else if (hometype.equals("domain")) {
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.domainTemplate);
            }
        } else if (hometype.equals("skill")) {
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.skillTemplate);
            }
        } else {
            if (activity.initialized) {
                activity.fullTextEditor.setHtml(activity.genericTemplate);
            }
        }
        // Once the flag is set, every later selection replaces the editor text with a template and
        // discards unsaved edits.
        if (!activity.initialized) {
            activity.initialized = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}

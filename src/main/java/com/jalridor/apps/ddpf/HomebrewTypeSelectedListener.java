package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Shows the fields and starter HTML template that belong to the homebrew type picked in the
 * spinner.
 */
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
        // Every type-specific field is hidden first, so each branch only has to show its own
        // fields and nothing stays visible from the previous choice.
        activity.spellFieldOne.setVisibility(View.GONE);
        activity.spellFieldTwo.setVisibility(View.GONE);
        activity.spellFieldThree.setVisibility(View.GONE);
        activity.itemField.setVisibility(View.GONE);
        activity.monsterField.setVisibility(View.GONE);
        activity.levelField.setVisibility(View.GONE);
        activity.equipmentField.setVisibility(View.GONE);
        activity.featField.setVisibility(View.GONE);
        activity.classField.setVisibility(View.GONE);
        if (hometype.equals("spell")) {
            activity.spellFieldOne.setVisibility(View.VISIBLE);
            activity.spellFieldTwo.setVisibility(View.VISIBLE);
            activity.spellFieldThree.setVisibility(View.VISIBLE);
            activity.levelField.setVisibility(View.VISIBLE);
            // The first selection, which the spinner fires during setup, leaves the editor
            // contents alone; only later user choices replace them with a template.
            if (activity.initialized) {
                activity.editor.setHtml(activity.spellHtml);
            }
        } else if (hometype.equals("power")) {
            activity.levelField.setVisibility(View.VISIBLE);
            activity.spellFieldTwo.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.powerHtml);
            }
        } else if (hometype.equals("item")) {
            activity.itemField.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.itemHtml);
            }
        } else if (hometype.equals("monster")) {
            activity.monsterField.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.monsterHtml);
            }
        } else if (hometype.equals("equipment")) {
            activity.equipmentField.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.equipmentHtml);
            }
        } else if (hometype.equals("feat")) {
            activity.featField.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.featHtml);
            }
        } else if (hometype.equals("class")) {
            activity.classField.setVisibility(View.VISIBLE);
            if (activity.initialized) {
                activity.editor.setHtml(activity.classHtml);
            }
        } else if (hometype.equals("race")) {
            // Race, domain and skill have no extra fields of their own, only their own template.
            if (activity.initialized) {
                activity.editor.setHtml(activity.raceHtml);
            }
        } else if (hometype.equals("domain")) {
            if (activity.initialized) {
                activity.editor.setHtml(activity.domainHtml);
            }
        } else if (hometype.equals("skill")) {
            if (activity.initialized) {
                activity.editor.setHtml(activity.skillHtml);
            }
        } else {
            // Any unrecognised type shows no extra fields and falls back to the default template.
            if (activity.initialized) {
                activity.editor.setHtml(activity.defaultHtml);
            }
        }
        // Set only after the first call, so the template swap starts with the second selection.
        if (!activity.initialized) {
            activity.initialized = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}

package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

/**
 * Generates an encounter from both spinner choices and shows it in the list screen.
 */
class GenerateEncounterClickListener implements View.OnClickListener {
    final EncounterActivity activity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    GenerateEncounterClickListener(EncounterActivity activity, Spinner spinner, Spinner spinner2) {
        this.activity = activity;
        this.firstSpinner = spinner;
        this.secondSpinner = spinner2;
    }

    @Override
    public void onClick(View v) {
        // Build encounter info
        activity.dbHelper.GenerateEncounter(firstSpinner.getSelectedItem().toString(), secondSpinner.getSelectedItem().toString());
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

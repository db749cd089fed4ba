/*
 * Generates an encounter from the texts of the selected challenge rating and environment spinner
 * items through the activity's database helper, then opens the item list activity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

class GenerateEncounterClickListener implements View.OnClickListener {
    final EncounterActivity activity;
    final Spinner crSpinner;
    final Spinner environmentSpinner;

    GenerateEncounterClickListener(EncounterActivity activity, Spinner crSpinner, Spinner environmentSpinner) {
        this.activity = activity;
        this.crSpinner = crSpinner;
        this.environmentSpinner = environmentSpinner;
    }

    @Override
    public void onClick(View v) {
        // Build encounter info
        activity.dbHelper.GenerateEncounter(crSpinner.getSelectedItem().toString(), environmentSpinner.getSelectedItem().toString());
        // Runs after GenerateEncounter has returned on this same thread, so the list is opened
        // only once that call is done.
        Intent intent = new Intent();
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

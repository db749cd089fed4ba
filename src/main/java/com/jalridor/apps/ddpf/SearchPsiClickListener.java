/*
 * Reads the psionic power name and the two level filters, runs the database search, and then opens
 * the result list or a no-results notice.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Searches psionic powers by name, level number and level name, then shows results.
 */
class SearchPsiClickListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;
    final Spinner levelNameSpinner;
    final Spinner levelNumberSpinner;

    /**
     * The constructor takes the level number spinner first, the reverse of the field order.
     */
    SearchPsiClickListener( SearchSpellSchermActivity activity, Spinner levelNumberSpinner, Spinner levelNameSpinner ) {
        this.activity = activity;
        this.levelNumberSpinner = levelNumberSpinner;
        this.levelNameSpinner = levelNameSpinner;
    }

    @Override
    public void onClick(View v) {
        String psiSearchTerm = ((EditText) activity.findViewById(R.id.editPsiName)).getText().toString();
        String levelNumber = levelNumberSpinner.getSelectedItem().toString();
        String levelName = levelNameSpinner.getSelectedItem().toString();

        // The size check below relies on this call having filled ItemContent.ITEMS.
        activity.dbHelper.loadPowersByName(psiSearchTerm, levelNumber, levelName);
        // An empty list shows the no-results notice instead of opening an empty list screen.
        if (ItemContent.ITEMS.size() > 0) {
            Intent i = new Intent();
            i.setClass(activity, ItemListActivity.class);
            activity.startActivity(i);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

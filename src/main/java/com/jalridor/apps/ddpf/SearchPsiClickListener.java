package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Searches psionic powers by name, discipline and the second spinner's choice, then shows results.
 */
class SearchPsiClickListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;
    final Spinner secondSpinner;
    final Spinner firstSpinner;

    SearchPsiClickListener( SearchSpellSchermActivity activity, Spinner firsChoiceSpinner, Spinner secondChoiceSpinner ) {
        this.activity = activity;
        this.firstSpinner = firsChoiceSpinner;
        this.secondSpinner = secondChoiceSpinner;
    }

    @Override
    public void onClick(View v) {
        String psiSearchTerm = ((EditText) activity.findViewById(R.id.editPsiName)).getText().toString();
        // Both spinners must have a selection, else getSelectedItem returns null and toString
        // fails.
        String disciplineSpinnerSelection = firstSpinner.getSelectedItem().toString();
        String MSCSpinnerSelection = secondSpinner.getSelectedItem().toString();

        // The load fills ItemContent.ITEMS, which the size check below reads.
        activity.dbHelper.loadPowersByName(psiSearchTerm, disciplineSpinnerSelection, MSCSpinnerSelection);
        // An empty result shows a no-results message instead of opening an empty list.
        if (ItemContent.ITEMS.size() > 0) {
            Intent i = new Intent();
            i.setClass(activity, ItemListActivity.class);
            activity.startActivity(i);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs the advanced class search from the two spinners and the name field, then shows the results
 * or a no-results notice.
 */
class SearchClassClickListener implements View.OnClickListener {

    final SearchClassSchermActivity activity;
    final Spinner firstSpinner;
    final Spinner secondSpinner;

    SearchClassClickListener(SearchClassSchermActivity activity, Spinner firstSpinner, Spinner secondSpinner) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
    }

    public void onClick(View v) {
        String name = activity.nameField.getText().toString();
        String first = firstSpinner.getSelectedItem().toString();
        // "All" and "Any" are the no-filter choices and become empty strings, which the search
        // takes as no constraint.
        if (first.equals("All")) {
            first = "";
        }
        String second = secondSpinner.getSelectedItem().toString();

        if (second.equals("Any")) {
            second = "";
        }

        activity.dbHelper.LoadClassAdvanced(name, first, second);


        // LoadClassAdvanced fills the shared ItemContent.ITEMS list, so it is the size of that
        // list that decides whether to open the results.
        if (ItemContent.ITEMS.size() > 0) {

            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

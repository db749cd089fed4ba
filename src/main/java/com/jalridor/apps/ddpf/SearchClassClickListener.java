/*
 * Runs an advanced class search from the name field and the type and alignment spinners, then
 * opens the item list when the shared result list has entries, or shows the no-results notice.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchClassClickListener implements View.OnClickListener {

    final SearchClassSchermActivity activity;
    final Spinner typeSpinner;
    final Spinner alignmentSpinner;

    SearchClassClickListener(SearchClassSchermActivity activity, Spinner typeSpinner, Spinner alignmentSpinner) {
        this.activity = activity;
        this.typeSpinner = typeSpinner;
        this.alignmentSpinner = alignmentSpinner;
    }

    public void onClick(View v) {
        String name = activity.nameField.getText().toString();
        String type = typeSpinner.getSelectedItem().toString();
        // The catch-all choices "All" and "Any" are passed as empty strings, the same value an
        // empty name field gives.
        if (type.equals("All")) {
            type = "";
        }
        String alignment = alignmentSpinner.getSelectedItem().toString();

        if (alignment.equals("Any")) {
            alignment = "";
        }

        activity.dbHelper.LoadClassAdvanced(name, type, alignment);


        // Results are read from the static ItemContent.ITEMS list straight after the synchronous
        // load call.
        if (ItemContent.ITEMS.size() > 0) {

            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

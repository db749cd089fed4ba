package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs the advanced deity search and opens the list only if it found something.
 */
class SearchDeityAdvancedClickListener implements View.OnClickListener {
    final SearchDeitySchermActivity activity;
    final Spinner firstFilterSpinner;
    final Spinner secondFilterSpinner;

    SearchDeityAdvancedClickListener(SearchDeitySchermActivity activity, Spinner firstFilterSpinner, Spinner secondFilterSpinner) {
        this.activity = activity;
        this.firstFilterSpinner = firstFilterSpinner;
        this.secondFilterSpinner = secondFilterSpinner;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameField.getText().toString();
        String sum = ((EditText) activity.findViewById(R.id.editFull)).getText().toString();

        String subtext = firstFilterSpinner.getSelectedItem().toString();
        // "All" and "Any" mean no filter, so they are sent as empty strings.
        if (subtext.equals("All")) {
            subtext = "";
        }
        String domtext = secondFilterSpinner.getSelectedItem().toString();
        if (domtext.equals("Any")) {
            domtext = "";
        }
        activity.dbHelper.LoadDeityAdvanced(name, subtext, domtext, sum);
        // The search fills the shared ITEMS list, and its size is checked only after
        // LoadDeityAdvanced returns.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

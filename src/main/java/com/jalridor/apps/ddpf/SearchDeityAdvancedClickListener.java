/*
 * Runs an advanced deity search from the name, full-text, type and alignment inputs, then opens
 * the result list or shows a no-results message when nothing was loaded. The "All" type and "Any"
 * alignment choices are sent as empty strings.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchDeityAdvancedClickListener implements View.OnClickListener {
    final SearchDeitySchermActivity activity;
    final Spinner typeSpinner;
    final Spinner alignmentSpinner;

    SearchDeityAdvancedClickListener(SearchDeitySchermActivity activity, Spinner typeSpinner, Spinner alignmentSpinner) {
        this.activity = activity;
        this.typeSpinner = typeSpinner;
        this.alignmentSpinner = alignmentSpinner;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameField.getText().toString();
        // The full-text field is looked up at each click rather than held as a field.
        String fullText = ((EditText) activity.findViewById(R.id.editFull)).getText().toString();

        String type = typeSpinner.getSelectedItem().toString();
        if (type.equals("All")) {
            type = "";
        }
        String alignment = alignmentSpinner.getSelectedItem().toString();
        if (alignment.equals("Any")) {
            alignment = "";
        }
        activity.dbHelper.LoadDeityAdvanced(name, type, alignment, fullText);
        // Results are read from the shared static ItemContent.ITEMS that the load fills, so the
        // load must run before this check.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

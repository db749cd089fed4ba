/*
 * Runs the advanced monster search. It reads the name field and four spinners and turns each "All"
 * into an empty string. It passes these, with the sort-by-CR check state, to
 * dbHelper.LoadMonstersAdvanced. It then opens ItemListActivity when ItemContent.ITEMS is
 * non-empty, or shows the no-results notice.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchMonsterClickListener implements View.OnClickListener {
    final SearchMonsterSchermActivity activity;
    final CheckedTextView checkBox;
    final Spinner environmentSpinner;
    final Spinner alignmentSpinner;
    final Spinner typeSpinner;
    final Spinner challengeSpinner;

    /**
     * The constructor takes the spinners as environment, type, challenge, alignment, which is not
     * the order of the fields, so callers must follow the constructor's order.
     */
    SearchMonsterClickListener(SearchMonsterSchermActivity activity, Spinner environmentSpinner, Spinner typeSpinner, Spinner challengeSpinner, Spinner alignmentSpinner, CheckedTextView checkBox) {
        this.activity = activity;
        this.environmentSpinner = environmentSpinner;
        this.typeSpinner = typeSpinner;
        this.challengeSpinner = challengeSpinner;
        this.alignmentSpinner = alignmentSpinner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString();
        String environment = this.environmentSpinner.getSelectedItem().toString();
        // Each "All" becomes "". For example, environment "All" with type "Dragon" sends "" and
        // "Dragon".
        if (environment.equals("All")) {
            environment = "";
        }
        String type = this.typeSpinner.getSelectedItem().toString();
        if (type.equals("All")) {
            type = "";
        }
        String challenge = this.challengeSpinner.getSelectedItem().toString();
        if (challenge.equals("All")) {
            challenge = "";
        }
        String alignment = this.alignmentSpinner.getSelectedItem().toString();
        if (alignment.equals("All")) {
            alignment = "";
        }
        // The check box state is boxed into a Boolean and passed as the last argument; the sixth
        // argument is always "".
        Boolean sortByCR = this.checkBox.isChecked();
        activity.dbHelper.LoadMonstersAdvanced(name, environment, type, challenge, alignment, "", sortByCR);
        // ITEMS is read only after LoadMonstersAdvanced returns, so the count reflects the state
        // that call leaves.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

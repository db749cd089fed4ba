package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs the advanced monster search from the name field, four spinners and the CR checkbox.
 */
class SearchMonsterClickListener implements View.OnClickListener {
    final SearchMonsterSchermActivity activity;
    final CheckedTextView checkBox;
    final Spinner firstSpinner;
    final Spinner fourthSpinner;
    final Spinner secondSpinner;
    final Spinner thirdSpinner;

    /**
     * Constructor order is source, type, size, hit dice, stored as the first to fourth spinners.
     */
    SearchMonsterClickListener(SearchMonsterSchermActivity activity, Spinner sourceSpinner, Spinner typeSpinner, Spinner sizeSpinner, Spinner hitDiceSpinner, CheckedTextView checkBox) {
        this.activity = activity;
        this.firstSpinner = sourceSpinner;
        this.secondSpinner = typeSpinner;
        this.thirdSpinner = sizeSpinner;
        this.fourthSpinner = hitDiceSpinner;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString();
        // The "All" choice becomes an empty string, so that filter is left out of the search.
        String source = this.firstSpinner.getSelectedItem().toString();
        if (source.equals("All")) {
            source = "";
        }
        String type = this.secondSpinner.getSelectedItem().toString();
        if (type.equals("All")) {
            type = "";
        }
        String size = this.thirdSpinner.getSelectedItem().toString();
        if (size.equals("All")) {
            size = "";
        }
        String hitDice = this.fourthSpinner.getSelectedItem().toString();
        if (hitDice.equals("All")) {
            hitDice = "";
        }
        Boolean withCR = this.checkBox.isChecked();
        // The sixth argument is always an empty string here.
        activity.dbHelper.LoadMonstersAdvanced(name, source, type, size, hitDice, "", withCR);
        // The search fills ItemContent.ITEMS; the result list opens only when it is non-empty,
        // otherwise a no-results notice is shown.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

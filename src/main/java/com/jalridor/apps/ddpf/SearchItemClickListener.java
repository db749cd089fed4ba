package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs an item search from the name field and the type and alignment spinners, then opens the
 * result list.
 */
class SearchItemClickListener implements View.OnClickListener {
    final SearchItemSchermActivity activity;
    final Spinner typeSpinner;
    final Spinner alignmentSpinner;

    SearchItemClickListener(SearchItemSchermActivity activity, Spinner typeSpinner, Spinner alignmentSpinner) {
        this.activity = activity;
        this.typeSpinner = typeSpinner;
        this.alignmentSpinner = alignmentSpinner;
    }
    public void onClick(View v) {
        String itemName = activity.nameEdit.getText().toString();

        String itemType = typeSpinner.getSelectedItem().toString();
        // "All" becomes an empty string, which is passed to the query in place of a type filter.
        if(itemType.equals("All"))
        {
            itemType = "";
        }
        String itemAlignment = alignmentSpinner.getSelectedItem().toString();
        if(itemAlignment.equals("All"))
        {
            itemAlignment = "";
        }
        activity.dbHelper.LoadItemsAdvanced(itemName, itemType, itemAlignment);

        // The result list opens only when the query found items; otherwise a no results message is
        // shown.
        if(ItemContent.ITEMS.size() > 0)
        {
            Intent myIntent = new Intent();
            myIntent.setClass(activity, ItemListActivity.class);
            activity.startActivity(myIntent);
        }
        else
        {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

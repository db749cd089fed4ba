/*
 * Runs the advanced item search. It reads the name text and both spinner selections, replacing
 * "All" with an empty string, and loads matches through the database helper. It then opens
 * ItemListActivity only if ItemContent.ITEMS is non-empty; otherwise it shows the helper's
 * no-results notice.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchItemClickListener implements View.OnClickListener {
    final SearchItemSchermActivity activity;
    final Spinner categorySpinner;
    final Spinner subcategorySpinner;

    SearchItemClickListener(SearchItemSchermActivity activity, Spinner categorySpinner, Spinner subcategorySpinner) {
        this.activity = activity;
        this.categorySpinner = categorySpinner;
        this.subcategorySpinner = subcategorySpinner;
    }
    public void onClick(View v) {
        // The name text is passed as typed, including when it is empty.
        String itemName = activity.nameEdit.getText().toString();

        String itemCategory = categorySpinner.getSelectedItem().toString();
        // "All" becomes an empty string, passed to the query in place of a category filter.
        if(itemCategory.equals("All"))
        {
            itemCategory = "";
        }
        String itemSubcategory = subcategorySpinner.getSelectedItem().toString();
        // Same rule for the subcategory, so "All" in both spinners passes two empty strings.
        if(itemSubcategory.equals("All"))
        {
            itemSubcategory = "";
        }
        activity.dbHelper.LoadItemsAdvanced(itemName, itemCategory, itemSubcategory);

        // Reads the shared ItemContent.ITEMS list after the load; an empty list means nothing
        // matched.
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

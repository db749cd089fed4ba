/*
 * Searches feats by name and the selected filter, sending "All" as an empty filter. It opens the
 * result list when ItemContent.ITEMS holds anything and shows a no-results message otherwise.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.jalridor.apps.ddpf.content.ItemContent;

class SearchFeatClickListener implements View.OnClickListener {
    final SearchFeatSchermActivity activity;
    final Spinner filterSpinner;

    SearchFeatClickListener(SearchFeatSchermActivity activity, Spinner filterSpinner) {
        this.activity = activity;
        this.filterSpinner = filterSpinner;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameField.getText().toString();

        String subtext = filterSpinner.getSelectedItem().toString();
        if (subtext.equals("All")) {
            subtext = "";
        }
        activity.dbHelper.LoadFeatsAdvanced(name, subtext);
        // An empty name combined with "All" still runs the search, and only an empty result set
        // leads to the message.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

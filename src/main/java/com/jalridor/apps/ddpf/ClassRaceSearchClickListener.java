/*
 * Race search button. The database load and the size check that follows both work on the shared
 * ItemContent.ITEMS list, and the ItemListActivity started here shows that list.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jalridor.apps.ddpf.content.ItemContent;

/**
 * Runs the race search by name, then shows the results or a no-results notice.
 */
class ClassRaceSearchClickListener implements View.OnClickListener {

    final SearchClassSchermActivity activity;

    ClassRaceSearchClickListener(SearchClassSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The typed name goes to the query unchanged, and an empty field is not rejected.
        String name = ((EditText) activity.findViewById(R.id.editRaceName)).getText().toString();
        activity.dbHelper.LoadRaceByName(name);
        // Any count above zero opens the list. With zero matches, the user stays on the search
        // screen and sees the notice.
        if (ItemContent.ITEMS.size() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity, ItemListActivity.class);
            activity.startActivity(intent);
        } else {
            activity.dbHelper.showNoResults(activity);
        }
    }
}

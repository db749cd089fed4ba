/*
 * Loads the stories through the database helper, then opens the item list with addbtn set to 3 in
 * its extras. The load finishes on the click, before the list starts.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenStoriesClickListener implements View.OnClickListener {
    final DMschermActivity activity;

    OpenStoriesClickListener(DMschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dbHelper.LoadStories();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("addbtn", 3);
        intent.putExtras(bundle);
        intent.setClass(activity, ItemListActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Opens the item search screen from the start activity on each click, using an explicit intent
 * with no extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenItemSearchListener implements View.OnClickListener {
    final StartschermActivity activity;

    OpenItemSearchListener(StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchItemSchermActivity.class);
        activity.startActivity(intent);
    }
}

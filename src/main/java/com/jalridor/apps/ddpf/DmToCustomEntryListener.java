/*
 * Click handler on the DM tools screen that starts CustomEntryschermActivity with an explicit
 * intent, using the DM screen as context.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class DmToCustomEntryListener implements View.OnClickListener {
    final DMschermActivity activity;

    DmToCustomEntryListener(DMschermActivity dmschermactivity) {
        this.activity = dmschermactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CustomEntryschermActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Click handler on the DM screen that opens the XP screen with an explicit intent carrying no
 * extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenXpClickListener implements View.OnClickListener {

    final DMschermActivity activity;

    OpenXpClickListener(DMschermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, XPschermActivity.class);
        activity.startActivity(intent);

    }
}

/*
 * Click handler on the DM screen that opens the dungeon screen with an explicit intent carrying no
 * extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenDungeonClickListener implements View.OnClickListener {

    final DMschermActivity activity;

    OpenDungeonClickListener(DMschermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DungeonActivity.class);
        activity.startActivity(intent);

    }
}

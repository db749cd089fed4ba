/*
 * Click listener that starts EncounterActivity from the given DM screen, using an explicit intent
 * with no extras, and does not finish the calling screen.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenEncounterListener implements View.OnClickListener {
    final DMschermActivity activity;

    OpenEncounterListener(DMschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(activity, EncounterActivity.class);
        activity.startActivity(i);
    }
}

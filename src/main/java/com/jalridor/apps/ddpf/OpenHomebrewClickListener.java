/*
 * Opens HomebrewSchermActivity from CustomEntryschermActivity on click, using an explicit intent
 * that carries no extras.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;
import android.view.View;

class OpenHomebrewClickListener implements View.OnClickListener {
    private final CustomEntryschermActivity activity;

    OpenHomebrewClickListener(final CustomEntryschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent i = new Intent();
        i.setClass(activity, HomebrewSchermActivity.class);
        activity.startActivity(i);
    }
}

/*
 * Applies heading level 2 to the activity's full text editor on each click; the level is fixed
 * here.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class SetHeadingListener implements View.OnClickListener
{
    final HomebrewSchermActivity activity;

    SetHeadingListener(final HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.fullTextEditor.setHeading(2);
    }
}

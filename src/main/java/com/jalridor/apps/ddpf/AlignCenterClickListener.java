/*
 * Click handler that switches the activity's full-text editor to centered alignment, holding only
 * a reference to that activity.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AlignCenterClickListener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    AlignCenterClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fullTextEditor.setAlignCenter();
    }
}

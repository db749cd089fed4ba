/*
 * Click handler that switches the activity's full-text editor to right alignment, holding only the
 * activity reference.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AlignRightClickListener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    AlignRightClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fullTextEditor.setAlignRight();
    }
}

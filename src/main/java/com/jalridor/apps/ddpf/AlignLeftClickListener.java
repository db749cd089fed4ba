/*
 * Click handler that switches the activity's full-text editor to left alignment, holding only the
 * activity reference.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class AlignLeftClickListener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    AlignLeftClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.fullTextEditor.setAlignLeft();
    }
}

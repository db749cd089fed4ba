/*
 * Click listener that calls setOutdent on the homebrew activity's fullTextEditor each time it is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class OutdentClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    OutdentClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setOutdent();
    }
}

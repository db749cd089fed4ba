/*
 * Applies subscript formatting through the homebrew screen's full-text editor each time the
 * attached view is clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class SubscriptClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    SubscriptClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setSubscript();
    }
}

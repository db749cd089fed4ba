package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Sets heading level 4 in HomebrewSchermActivity's fullTextEditor when the view is clicked.
 */
class HomebrewHeading4ClickListener implements View.OnClickListener {
    private final HomebrewSchermActivity activity;

    HomebrewHeading4ClickListener(final HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.fullTextEditor.setHeading(4);
    }
}

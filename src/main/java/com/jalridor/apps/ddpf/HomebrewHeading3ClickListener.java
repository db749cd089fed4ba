package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Sets heading level 3 in HomebrewSchermActivity's fullTextEditor when the view is clicked.
 */
class HomebrewHeading3ClickListener implements View.OnClickListener {
    private final HomebrewSchermActivity activity;

    HomebrewHeading3ClickListener(final HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.fullTextEditor.setHeading(3);
    }
}

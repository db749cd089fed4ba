/*
 * Click handler that calls setHeading(6) on the homebrew screen's fullTextEditor.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class HomebrewHeading6Listener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewHeading6Listener(HomebrewSchermActivity homebrewschermactivity) {
        this.activity = homebrewschermactivity;
    }

    @Override
    public void onClick(View view) {
        activity.fullTextEditor.setHeading(6);
    }
}

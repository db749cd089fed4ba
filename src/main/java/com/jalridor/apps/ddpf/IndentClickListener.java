/*
 * Click listener that calls setIndent on the homebrew activity's fullTextEditor each time it is
 * clicked.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class IndentClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    IndentClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setIndent();
    }
}

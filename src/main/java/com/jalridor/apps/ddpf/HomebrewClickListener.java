package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toggles superscript in the homebrew editor.
 */
class HomebrewClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setSuperscript();
    }
}

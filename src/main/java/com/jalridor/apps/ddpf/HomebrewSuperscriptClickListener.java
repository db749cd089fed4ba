/*
 * Superscript button of the homebrew screen's toolbar. It works on the activity's fullTextEditor,
 * which is read at each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toggles superscript in the homebrew editor.
 */
class HomebrewSuperscriptClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewSuperscriptClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setSuperscript();
    }
}

/*
 * Blockquote button of the homebrew screen's toolbar. It works on the activity's fullTextEditor,
 * which is read at each click.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toggles a blockquote in the homebrew editor.
 */
class HomebrewBlockquoteClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewBlockquoteClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setBlockquote();
    }
}

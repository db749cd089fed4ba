package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Undoes the last edit in the homebrew editor.
 */
class HomebrewUndoClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewUndoClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.undo();
    }
}

/*
 * Wires a button to redo the last undone change in the homebrew screen's full-text rich editor.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class HomebrewRedoClickListener implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    HomebrewRedoClickListener(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.fullTextEditor.redo();
    }
}

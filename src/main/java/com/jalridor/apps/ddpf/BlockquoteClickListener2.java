package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Toggles a blockquote in the homebrew editor.
 */
class BlockquoteClickListener2 implements View.OnClickListener {
    final HomebrewSchermActivity activity;

    BlockquoteClickListener2(HomebrewSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fullTextEditor.setBlockquote();
    }
}

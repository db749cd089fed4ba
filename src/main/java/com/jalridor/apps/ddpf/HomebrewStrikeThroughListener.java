/*
 * Click handler that toggles strike-through through the homebrew screen's full text editor; the
 * clicked view is ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class HomebrewStrikeThroughListener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    HomebrewStrikeThroughListener(final HomebrewSchermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fullTextEditor.setStrikeThrough();
    }
}

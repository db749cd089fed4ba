/*
 * Click handler that asks the homebrew screen's full text editor to apply heading level 1; the
 * clicked view is ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class HomebrewHeading1Listener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    HomebrewHeading1Listener(final HomebrewSchermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fullTextEditor.setHeading(1);
    }
}

/*
 * Click handler that applies underline through the homebrew screen's full text editor; the clicked
 * view is ignored.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class HomebrewUnderlineListener implements View.OnClickListener {

    final HomebrewSchermActivity activity;

    HomebrewUnderlineListener(final HomebrewSchermActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.fullTextEditor.setUnderline();
    }
}

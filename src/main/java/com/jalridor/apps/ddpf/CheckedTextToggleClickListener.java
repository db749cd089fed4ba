/*
 * Flips the checked state of the clicked CheckedTextView; the view passed to onClick must be a
 * CheckedTextView or the cast throws.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.CheckedTextView;

class CheckedTextToggleClickListener implements View.OnClickListener {
    final SearchSpellSchermActivity activity;

    CheckedTextToggleClickListener(SearchSpellSchermActivity searchSpellSchermActivity) {
        activity = searchSpellSchermActivity;
    }

    public void onClick(View v) {
        ((CheckedTextView) v).toggle();
    }
}

/*
 * Handles a click by flipping the checked state of the clicked view, which must be a
 * CheckedTextView or the cast fails.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.CheckedTextView;

class ToggleCheckListener implements View.OnClickListener {
    final SearchMonsterSchermActivity activity;

    ToggleCheckListener(SearchMonsterSchermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((CheckedTextView) view).toggle();
    }
}

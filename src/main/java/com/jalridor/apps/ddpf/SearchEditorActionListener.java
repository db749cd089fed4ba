/*
 * Makes the keyboard's search key act like a tap on the search button, so both paths run the same
 * search code.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchSpellSchermActivity activity;
    final Button button;

    SearchEditorActionListener( SearchSpellSchermActivity activity, Button button ) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
        // Only the search action is consumed; any other action returns false, so the keyboard's
        // default handling runs.
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        return handled;
    }
}

/*
 * Makes the keyboard's search action behave like tapping the search button by running that
 * button's click handler.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchItemEditorActionListener implements TextView.OnEditorActionListener {

    final SearchItemSchermActivity activity;
    final Button button;

    SearchItemEditorActionListener(final SearchItemSchermActivity activity, final Button button)
    {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed; returning false for any other action lets default
        // handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        return handled;
    }
}

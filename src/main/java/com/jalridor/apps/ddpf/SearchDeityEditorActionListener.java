/*
 * Lets the keyboard's search action fire the given button's click handler, so pressing search runs
 * the same query as tapping the button. Other actions return false and get default handling.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchDeityEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDeitySchermActivity activity;
    final Button button;

    SearchDeityEditorActionListener(SearchDeitySchermActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        return handled;
    }
}

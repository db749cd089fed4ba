/*
 * Makes the keyboard's search action trigger the given button, so searching from a text field runs
 * the same handler as tapping that button.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchEnterKeyListener implements TextView.OnEditorActionListener {
    final SearchMonsterSchermActivity activity;
    final Button button;

    SearchEnterKeyListener(SearchMonsterSchermActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; every other action returns false
        // and keeps its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            return true;
        }
        return false;
    }
}

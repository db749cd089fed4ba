/*
 * Lets the keyboard's search action run the spell search by clicking the search button, so both
 * paths share one handler.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SpellSearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchSpellSchermActivity activity;
    final Button searchButton;

    SpellSearchEditorActionListener(SearchSpellSchermActivity searchSpellSchermActivity, Button button) {
        activity = searchSpellSchermActivity;
        searchButton = button;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Returning true marks the action as handled; any other action returns false so the
            // editor keeps its default behaviour.
            searchButton.callOnClick();
            return true;
        }
        return false;
    }
}

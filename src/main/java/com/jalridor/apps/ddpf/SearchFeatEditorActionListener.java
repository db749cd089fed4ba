/*
 * Lets the search key on the soft keyboard run the feat search by invoking the given button's
 * click listener.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class SearchFeatEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFeatSchermActivity activity;
    final Button button;

    SearchFeatEditorActionListener(SearchFeatSchermActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEARCH is consumed; every other action returns false, so the system
        // applies its default behavior.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // callOnClick runs the button's listener directly, without the click sound
            // performClick would play.
            button.callOnClick();
            handled = true;
        }
        return handled;
    }
}

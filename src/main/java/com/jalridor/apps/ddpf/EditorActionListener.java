/*
 * Makes the keyboard's search action trigger the given button, so pressing search on the keyboard
 * runs the same handler as tapping the button.
 */
package com.jalridor.apps.ddpf;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

    final SearchClassSchermActivity activity;
    final Button button;

    EditorActionListener(SearchClassSchermActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            button.callOnClick();
            handled = true;
        }
        // Any other action returns false, so the text view still applies its default handling for
        // it.
        return handled;
    }
}

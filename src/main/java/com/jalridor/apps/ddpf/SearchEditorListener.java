/*
 * Starts a database search from the search key of a text field. Strings of three or more
 * characters start a SearchThread behind a progress dialog, and shorter ones get a toast instead.
 */
package com.jalridor.apps.ddpf;

import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final StartschermActivity activity;

    SearchEditorListener(StartschermActivity owner) {
        activity = owner;
    }
    @Override
    public boolean onEditorAction(TextView xTextView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchString = xTextView.getText().toString();
            if (searchString.length() >= 3) {
                ProgressDialog progressDialog = ProgressDialog.show(this.activity, "", "Searching...");
                SearchThread thread = new SearchThread(this, searchString, progressDialog);
                thread.start();
            } else {
                Toast.makeText(this.activity, "Your search string should be at least 3 characters!", Toast.LENGTH_LONG).show();
            }
            // Search actions are consumed either way, while other actions return false for default
            // handling. Example: ab shows the toast and abc starts the thread.
            return true;
        }
        return false;
    }
}

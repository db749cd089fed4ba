/*
 * Reads the overallSearch field. If the text is long enough, it shows a "Searching..." progress
 * dialog and runs SearchAllThread with this listener, the text and the dialog; otherwise it shows
 * a toast.
 */
package com.jalridor.apps.ddpf;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class OverallSearchClickListener implements View.OnClickListener {
    /**
     * Package-visible so SearchAllThread can reach the activity through this listener.
     */
    final StartschermActivity activity;

    OverallSearchClickListener(final StartschermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final EditText es = (EditText) activity.findViewById(R.id.overallSearch);
        final String searchString = es.getText().toString();
        // Counts raw characters with no trimming: "ab" (2) gets the toast, while "abc" (3) and
        // even "  a" (3) start a search.
        if (searchString.length() >= 3) {
            final ProgressDialog searchingDialog = ProgressDialog.show(activity, "", "Searching...");
            final SearchAllThread thread = new SearchAllThread(this, searchString, searchingDialog);
            thread.start();
        } else {
            Toast toast = Toast.makeText(activity, "Your search string should be at least 3 characters!", Toast.LENGTH_LONG);
            toast.show();
        }
    }
}

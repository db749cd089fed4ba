package com.jalridor.apps.ddpf;

import android.app.ProgressDialog;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

/**
 * Background thread for the overall search, so the database work stays off the UI thread.
 */
class SearchAllThread extends Thread
{
    final OverallSearchClickListener owner;
    final String query;
    final ProgressDialog dialog;

    /**
     * Constructor for this asynchronous thread.
     * @param cl        Parent object
     * @param query     The query to execute
     * @param dialog    The dialog to dismiss at the end
     */
    SearchAllThread(final OverallSearchClickListener cl, final String query, final ProgressDialog dialog) {
        this.owner = cl;
        this.query = query;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // A fresh helper replaces the activity's one and is closed after the search.
            owner.activity.dbHelper = new MySQLiteHelper(owner.activity);
            owner.activity.dbHelper.SearchAll(query);
            owner.activity.dbHelper.close();
            // Screen changes go through runOnUiThread; the error path opens the list as well, so
            // the dialog is dismissed either way.
            owner.activity.runOnUiThread(new DismissAndOpenRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            owner.activity.runOnUiThread(new OpenListOnErrorRunnable(this));
        }
    }
}

/*
 * Runs a search off the UI thread. It opens a fresh MySQLiteHelper on the activity, runs
 * SearchAll, closes the helper and posts ReturnToListRunnable. Any exception posts
 * SearchFailureRunnable instead, so the progress dialog is closed either way.
 */
package com.jalridor.apps.ddpf;

import android.app.ProgressDialog;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class SearchThread extends Thread {
    final SearchEditorListener owner;
    final String query;
    final ProgressDialog progressDialog;

    SearchThread(SearchEditorListener owner, String query, ProgressDialog progressDialog) {
        this.owner = owner;
        this.query = query;
        this.progressDialog = progressDialog;
    }
    @Override
    public void run() {
        try {
            this.owner.activity.dbHelper = new MySQLiteHelper(this.owner.activity);
            this.owner.activity.dbHelper.SearchAll(this.query);
            this.owner.activity.dbHelper.close();
            // Dialog and activity work is posted with runOnUiThread rather than done on this
            // thread.
            this.owner.activity.runOnUiThread(new ReturnToListRunnable(this));
        } catch (Exception exception) {
            exception.printStackTrace();
            this.owner.activity.runOnUiThread(new SearchFailureRunnable(this));
        }
    }
}

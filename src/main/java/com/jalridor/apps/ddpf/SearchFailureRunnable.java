/*
 * Runs on the UI thread after SearchThread catches an exception. Like the success path, it closes
 * the progress dialog and opens ItemListActivity.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;

class SearchFailureRunnable implements Runnable {
    final SearchThread searchTask;

    SearchFailureRunnable(SearchThread owner) {
        this.searchTask = owner;
    }
    @Override
    public void run() {
        this.searchTask.progressDialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(this.searchTask.owner.activity, ItemListActivity.class);
        this.searchTask.owner.activity.startActivity(intent);
    }
}

/*
 * Runs on the UI thread when the overall search fails, closing the search's progress dialog and
 * opening the item list screen anyway.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;

class OpenListOnErrorRunnable implements Runnable
{
    final SearchAllThread searchTask;

    OpenListOnErrorRunnable(final SearchAllThread searchTask) {
        this.searchTask = searchTask;
    }

    public void run() {
        searchTask.dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(searchTask.owner.activity, ItemListActivity.class);
        searchTask.owner.activity.startActivity(intent);
    }
}

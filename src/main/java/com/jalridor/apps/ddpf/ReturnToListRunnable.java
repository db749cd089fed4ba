/*
 * Closes the owning search thread's progress dialog, then opens the item list activity from the
 * activity of that thread's owner.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;

class ReturnToListRunnable implements Runnable {
    final SearchThread owner;

    ReturnToListRunnable(SearchThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(owner.owner.activity, ItemListActivity.class);
        owner.owner.activity.startActivity(intent);
    }
}

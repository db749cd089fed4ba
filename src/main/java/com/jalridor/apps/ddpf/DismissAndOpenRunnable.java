/*
 * Closes the dialog held by the SearchAllThread that created it, then starts ItemListActivity from
 * the activity that thread's owner holds.
 */
package com.jalridor.apps.ddpf;

import android.content.Intent;

class DismissAndOpenRunnable implements Runnable{
    final SearchAllThread owner;

    DismissAndOpenRunnable(SearchAllThread owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        this.owner.dialog.dismiss();

        Intent intent = new Intent();
        intent.setClass(this.owner.owner.activity, ItemListActivity.class);
        this.owner.owner.activity.startActivity(intent);
    }
}

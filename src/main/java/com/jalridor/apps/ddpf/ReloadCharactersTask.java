/*
 * Runnable that reloads the characters from the database with a fresh helper, then makes the list
 * fragment's adapter reload. It returns early when the fragment no longer has an activity to serve
 * as the helper's context.
 */
package com.jalridor.apps.ddpf;

import com.jalridor.apps.ddpf.content.MySQLiteHelper;

class ReloadCharactersTask implements Runnable {
    final ItemListRefreshRunnable refreshRunnable;

    ReloadCharactersTask(ItemListRefreshRunnable itemlistrefreshrunnable) {
        this.refreshRunnable = itemlistrefreshrunnable;
    }

    @Override
    public void run() {
        // The fragment may have been detached since the task was posted.
        if (refreshRunnable.fragment.getActivity() == null) return;
        MySQLiteHelper mysqlitehelper = new MySQLiteHelper(refreshRunnable.fragment.getActivity());
        mysqlitehelper.LoadCharacters();
        // Runs after LoadCharacters so the adapter reloads from the freshly loaded character data.
        refreshRunnable.fragment.adapter.Reload();
    }
}

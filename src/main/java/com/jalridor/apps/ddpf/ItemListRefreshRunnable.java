package com.jalridor.apps.ddpf;

import android.app.Activity;

class ItemListRefreshRunnable implements Runnable {
    final ItemListFragment fragment;

    ItemListRefreshRunnable(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hands the reload to the UI thread; getActivity() returns null once the fragment is
        // detached, and then there is no list to reload.
        Activity activity = fragment.getActivity();
        if (activity != null) activity.runOnUiThread(new ReloadCharactersTask(this));
    }
}

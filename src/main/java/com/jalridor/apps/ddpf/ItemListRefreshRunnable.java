package com.jalridor.apps.ddpf;

class ItemListRefreshRunnable implements Runnable {
    final ItemListFragment fragment;

    ItemListRefreshRunnable(ItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Hands the reload to the UI thread; getActivity() returns null once the fragment is
        // detached.
        fragment.getActivity().runOnUiThread(new ReloadCharactersTask(this));
    }
}

package com.jalridor.apps.ddpf;

/**
 * Ignores every item selection, as a no-op ItemListFragment.Callbacks.
 */
final class EmptyItemListCallbacks implements ItemListFragment.Callbacks {
    @Override
    public void onItemSelected(final String id) {
        // do nothing
    }
}

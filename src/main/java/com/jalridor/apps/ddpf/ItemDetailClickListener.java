/*
 * Click listener that asks its detail fragment to search for an image, using the name of the
 * fragment's current item.
 */
package com.jalridor.apps.ddpf;

import android.view.View;

class ItemDetailClickListener implements View.OnClickListener {
    final ItemDetailFragment fragment;

    ItemDetailClickListener(ItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchImage(fragment.item.name);
    }
}

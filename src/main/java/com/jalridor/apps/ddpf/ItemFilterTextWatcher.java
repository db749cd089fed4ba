/*
 * Refilters the item list adapter on each text change in the search field, passing the full
 * current text to the adapter's filter. The before and after callbacks do nothing.
 */
package com.jalridor.apps.ddpf;

import android.text.Editable;
import android.text.TextWatcher;

class ItemFilterTextWatcher implements TextWatcher {
    final ItemListActivity activity;

    ItemFilterTextWatcher(ItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
}

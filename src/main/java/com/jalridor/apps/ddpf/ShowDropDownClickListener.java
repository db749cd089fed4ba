/*
 * Opens the feat search box's suggestion drop-down on click, so the list appears on demand rather
 * than only while typing.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AutoCompleteTextView;

class ShowDropDownClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;
    final AutoCompleteTextView searchView;

    ShowDropDownClickListener(CharacterFeatsFragment fragment, AutoCompleteTextView view) {
        this.fragment = fragment;
        this.searchView = view;
    }

    @Override
    public void onClick(View v) {
        this.searchView.showDropDown();
    }
}

/*
 * Adds the feat typed in the search box to the character's feat list, looking up its description
 * by that exact text, then empties the box for the next entry.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.AutoCompleteTextView;

class AddFeatClickListener implements View.OnClickListener {
    final CharacterFeatsFragment fragment;
    final AutoCompleteTextView searchView;

    AddFeatClickListener(CharacterFeatsFragment fragment, AutoCompleteTextView view) {
        this.fragment = fragment;
        this.searchView = view;
    }

    @Override
    public void onClick(View v) {
        String fDescr = this.fragment.dbHelper.getFeatDescription(this.searchView.getText().toString());
        this.fragment.addFeatRow(this.searchView.getText().toString(), fDescr, "");
        // Cleared only after both reads above, which need the same typed text.
        this.searchView.setText("");
    }

}

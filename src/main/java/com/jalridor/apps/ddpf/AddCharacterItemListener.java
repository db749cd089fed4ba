/*
 * Turns a click into a new item row built from the input field's text, then clears the field.
 */
package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;

class AddCharacterItemListener implements View.OnClickListener
{
    final CharacterItemsFragment fragment;
    final EditText input;

    AddCharacterItemListener(final CharacterItemsFragment fragment, final EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    public void onClick(View v) {
        String newitem = input.getText().toString();
        // Empty text is not checked, so it still adds a row.
        fragment.addItemRow(newitem, "-1", "1");
        input.setText("");//Reset the input field
    }
}

package com.jalridor.apps.ddpf;

import android.view.View;
import android.widget.EditText;

/**
 * Looks up items matching the typed text for the character.
 */
class CharacterItemsAddListener implements View.OnClickListener {
    final CharacterItemsFragment fragment;
    final EditText text;

    CharacterItemsAddListener(CharacterItemsFragment owner, EditText text) {
        fragment = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        String value = text.getText().toString();
        Object[] itemData = fragment.dbHelper.LoadItemsCharacter(value);
        // Index 0 holds names, index 1 the item ids and index 2 the checked flags.
        fragment.itemNames = (String[]) itemData[0];
        fragment.itemChecked = (boolean[]) itemData[2];
        fragment.itemIds = (int[]) itemData[1];
        text.setText("");
        // No matching items: add the typed text as a custom item
        if (fragment.itemNames.length == 0) {
            fragment.addItemRow(value, "-1", "1");
            text.setText("");
        } else {
            fragment.showItemPicker();
        }
    }
}

/*
 * On confirm of the item picker, calls addItemRow once per checked entry, reading the parallel
 * name, flag and id arrays that CharacterItemsAddListener stored on the fragment.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class CharacterItemsConfirmListener implements DialogInterface.OnClickListener {
    final CharacterItemsFragment fragment;

    CharacterItemsConfirmListener(CharacterItemsFragment owner) {
        fragment = owner;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When no lookup has filled the arrays yet, nothing is added.
        if (this.fragment.itemNames != null) {
            for (int j = 0; j < this.fragment.itemNames.length; j++) {
                // itemChecked and itemIds must be at least as long as itemNames.
                if (this.fragment.itemChecked[j]) {
                    this.fragment.addItemRow(this.fragment.itemNames[j], "" + this.fragment.itemIds[j], "1");
                }
            }
        }
    }
}

/*
 * Takes item picker row toggles with an empty body; CharacterItemsConfirmListener reads the
 * checked flags later.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class ItemsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final CharacterItemsFragment fragment;

    ItemsMultiChoiceListener(CharacterItemsFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean b) {

    }
}

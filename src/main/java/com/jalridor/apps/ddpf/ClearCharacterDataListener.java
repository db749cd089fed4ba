/*
 * Handles a dialog button by asking the activity's dbHelper to delete equipment, classes, items
 * and spells, passing -1 to each call, then finishing the activity.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class ClearCharacterDataListener implements DialogInterface.OnClickListener {
    final CharacterSheetActivity activity;

    ClearCharacterDataListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.DeleteEquipmentFromCharacter(-1);
        activity.dbHelper.DeleteClassesFromCharacter(-1);
        activity.dbHelper.DeleteItemsFromCharacter(-1);
        activity.dbHelper.DeleteItemsFromCharacter(-1);
        activity.dbHelper.DeleteSpellsFromCharacter(-1);
        // The activity is closed only after every delete call has returned.
        activity.finish();
    }
}

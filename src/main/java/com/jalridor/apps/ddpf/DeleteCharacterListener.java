/*
 * Handles a dialog button by deleting the sheet's current characterId through dbHelper, then
 * dismissing the dialog and finishing the activity.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class DeleteCharacterListener implements DialogInterface.OnClickListener {
    final CharacterSheetActivity activity;

    DeleteCharacterListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dbHelper.DeleteCharacter(activity.characterId);
        dialog.dismiss();
        activity.finish();
    }
}

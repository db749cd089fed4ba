/*
 * Handles a dialog button by saving the character through the activity, then finishing it.
 */
package com.jalridor.apps.ddpf;

import android.content.DialogInterface;

class SaveCharacterListener implements DialogInterface.OnClickListener {
    final CharacterSheetActivity activity;

    SaveCharacterListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving runs before finish(), so the save call completes before the activity closes.
        activity.saveCharacter();
        activity.finish();
    }
}

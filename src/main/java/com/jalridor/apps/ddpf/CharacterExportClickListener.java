package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Exports and shares the character, as the menu's export item does.
 */
class CharacterExportClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterExportClickListener(CharacterSheetActivity characterSheetActivity) {
        activity = characterSheetActivity;
    }

    public void onClick(View v) {
        activity.exportCharacter();
    }
}

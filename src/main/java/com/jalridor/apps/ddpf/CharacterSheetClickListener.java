package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Exports and shares the character, as the menu's export item does.
 */
class CharacterSheetClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSheetClickListener(CharacterSheetActivity characterSheetActivity) {
        activity = characterSheetActivity;
    }

    public void onClick(View v) {
        activity.exportCharacter();
    }
}

package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Rebuilds the character sheet when clicked.
 */
class CharacterSheetClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSheetClickListener(CharacterSheetActivity characterSheetActivity) {
        activity = characterSheetActivity;
    }

    public void onClick(View v) {
        activity.refreshSheet();
    }
}

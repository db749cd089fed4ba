package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Passes the action click to the character sheet.
 */
class CharacterSheetActionListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSheetActionListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleActionClick();
    }
}

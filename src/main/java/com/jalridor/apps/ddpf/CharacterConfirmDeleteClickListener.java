package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * The sheet's delete button: asks before deleting, as the menu's delete item does.
 */
class CharacterConfirmDeleteClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterConfirmDeleteClickListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete();
    }
}

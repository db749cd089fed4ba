package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * The sheet's delete button: asks before deleting, as the menu's delete item does.
 */
class CharacterSheetButtonClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterSheetButtonClickListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete();
    }
}

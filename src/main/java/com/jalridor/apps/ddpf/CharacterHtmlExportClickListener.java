package com.jalridor.apps.ddpf;

import android.view.View;

/**
 * Exports the character sheet as HTML, as exportHtml does.
 */
class CharacterHtmlExportClickListener implements View.OnClickListener {
    final CharacterSheetActivity activity;

    CharacterHtmlExportClickListener(CharacterSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exportHtml();
    }
}

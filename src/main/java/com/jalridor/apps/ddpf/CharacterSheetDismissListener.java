/*
 * Click handler that dismisses the dialog passed to its constructor, whichever view was clicked;
 * the owning character sheet activity is kept alongside it.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

class CharacterSheetDismissListener implements View.OnClickListener {

    final CharacterSheetActivity activity;
    final Dialog dialog;

    CharacterSheetDismissListener(final CharacterSheetActivity activity, final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

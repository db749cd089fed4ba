package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the character help dialog and opens the feedback form.
 */
class HelpDialogSubmitListener implements View.OnClickListener {
    final HelpDialogClickListener owner;
    final Dialog dialog;

    HelpDialogSubmitListener(HelpDialogClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        customDialog.showFeedback(owner.activity, owner.activity.getString(R.string.app_name));
    }
}

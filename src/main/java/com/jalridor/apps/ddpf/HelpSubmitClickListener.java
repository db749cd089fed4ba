package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the DM help dialog and opens the feedback form.
 */
class HelpSubmitClickListener implements View.OnClickListener {
    final HelpDialogClickListener2 owner;
    final Dialog dialog;

    HelpSubmitClickListener(HelpDialogClickListener2 owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        customDialog.showFeedback(owner.activity, owner.activity.getString(R.string.app_name));
    }
}

/*
 * Help dialog button for sending feedback. It closes the help dialog and then opens the feedback
 * form from customDialog, with the app name as its title text. HelpSubmitClickListener reuses this
 * for the DM help.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the character help dialog and opens the feedback form.
 */
class HelpDialogSubmitListener implements View.OnClickListener {
    final StartschermActivity activity;
    final Dialog dialog;

    /**
     * Takes the activity from the help dialog listener that builds this button.
     * HelpSubmitClickListener uses the other constructor instead.
     */
    HelpDialogSubmitListener(HelpDialogClickListener owner, Dialog dialog) {
        this(owner.activity, dialog);
    }

    HelpDialogSubmitListener(StartschermActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The help dialog is dismissed first, so it is not left open underneath the feedback form.
        dialog.dismiss();
        customDialog.showFeedback(activity, activity.getString(R.string.app_name));
    }
}

package com.jalridor.apps.ddpf;

import android.app.Dialog;

/**
 * Closes the DM help dialog and opens the feedback form, as HelpDialogSubmitListener does for the
 * character help.
 */
class HelpSubmitClickListener extends HelpDialogSubmitListener {

    HelpSubmitClickListener(DmHelpDialogClickListener owner, Dialog dialog) {
        super(owner.activity, dialog);
    }
}

/*
 * Closes the feedback dialog without sending anything when its cancel button is clicked.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;

final class FeedbackDialogCancelListener implements View.OnClickListener {
    final Dialog dialog;

    FeedbackDialogCancelListener(Dialog dialog1) {
        dialog = dialog1;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}

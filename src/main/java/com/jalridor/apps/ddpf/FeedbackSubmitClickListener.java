package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Thanks the user, closes the feedback dialog and sends its data to the server in the background.
 */
final class FeedbackSubmitClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final String message;

    FeedbackSubmitClickListener(Context context1, Dialog dialog1, String s) {
        context = context1;
        dialog = dialog1;
        message = s;
    }

    /**
     * The user is thanked and the dialog closes before sending, so errors during sending are never
     * shown to the user.
     */
    public void onClick(View v) {
        Toast.makeText(context, context.getResources().getString(R.string.thanksfeedback), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        //send feedback
        new Thread(null, new FeedbackSendRunnable(this)).start();

    }
}

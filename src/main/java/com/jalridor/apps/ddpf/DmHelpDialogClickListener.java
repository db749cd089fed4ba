/*
 * Opens a help dialog on the start screen, themed to the dark or light preference, wires its
 * cancel and submit buttons, and logs a view-item analytics event for it.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddpf.content.mPrefs;

class DmHelpDialogClickListener implements View.OnClickListener {

    final StartschermActivity activity;

    DmHelpDialogClickListener(StartschermActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int theme;
        // Only the preference value "1" selects the dark dialog theme; any other value, including
        // the default "0", gets the light one.
        if (mPrefs.getStringPref(activity, "pref_theme", "0").equals("1")) {
            theme = R.style.PrintDialogThemeDark;
        } else {
            theme = R.style.PrintDialogTheme;
        }
        final Dialog dialog = new Dialog(activity, theme);
        dialog.setContentView(R.layout.dmhelpdialog);
        // Back and outside taps leave the dialog open, so the user must use one of the two buttons
        // wired below.
        dialog.setCancelable(false);
        View b = dialog.findViewById(R.id.ButtonFeedCancel);
        b.setOnClickListener(new DismissDialogListener(this, dialog));

        View b2 = dialog.findViewById(R.id.ButtonSubmit);
        b2.setOnClickListener(new HelpSubmitClickListener(this, dialog));
        dialog.show();

        // The event is logged after show, so it is recorded on every open of the dialog, with the
        // item id, name and content type describing it.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "DMHelp");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "dmhelpdialog");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "dialog");
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);


    }
}

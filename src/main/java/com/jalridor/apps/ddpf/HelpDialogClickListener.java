/*
 * Click handler on the start screen that shows the character help dialog in the light or dark
 * dialog theme. The cancel and submit buttons each get their own listener, and every opening is
 * logged to Firebase Analytics as a view_item event.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalridor.apps.ddpf.content.mPrefs;

class HelpDialogClickListener implements View.OnClickListener {
    final StartschermActivity activity;

    HelpDialogClickListener(StartschermActivity startschermactivity) {
        this.activity = startschermactivity;
    }

    @Override
    public void onClick(View view) {
        int i;

        // Only pref value "1" picks the dark dialog theme; any other value gives the light one.
        if (mPrefs.getStringPref(activity, "pref_theme", "0").equals("1")) {
            i = R.style.PrintDialogThemeDark;
        } else {
            i = R.style.PrintDialogTheme;
        }
        Dialog dialog = new Dialog(activity, i);
        dialog.setContentView(R.layout.characterhelpdialog);
        // Back and outside touches do not close it, so only the two buttons end the dialog.
        dialog.setCancelable(false);

        View view1 = dialog.findViewById(R.id.ButtonFeedCancel);
        view1.setOnClickListener(new DismissDialogClickListener(this, dialog));
        view1 = dialog.findViewById(R.id.ButtonSubmit);
        view1.setOnClickListener(new HelpDialogSubmitListener(this, dialog));
        dialog.show();

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "CharacterHelp");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "characterhelpdialog");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "dialog");
        // Logged after show, with fixed id, name and content type values identifying this dialog.
        activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}

/*
 * Builds and shows three dialogs: a feedback form, an image preview with a web-search button, and
 * a first-time notice. The first two read the "pref_theme" preference, where "1" picks the dark
 * dialog style and any other value, including the default "0", the light one; each dialog is
 * cancelable and wires its buttons to small listener classes.
 */
package com.jalridor.apps.ddpf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jalridor.apps.ddpf.content.mPrefs;

public class customDialog {
    /**
     * The message is handed to the submit listener, which sends it as the app name field; submit,
     * cancel and a play button each get their own listener.
     */
    public static void showFeedback(Context activity, String message) {

        String prefTheme = mPrefs.getStringPref(activity, "pref_theme", "0");
        int tmpstyle;
        tmpstyle = R.style.PrintDialogTheme;
        if (prefTheme.equals("1")) {
            tmpstyle = R.style.PrintDialogThemeDark;
        }
        final Dialog feedbackDialog = new Dialog(activity, tmpstyle);
        // Inflate the root layout
        feedbackDialog.setContentView(R.layout.feedbackdialog);
        feedbackDialog.setCancelable(true);
        View dialogButton = feedbackDialog.findViewById(R.id.ButtonFeedCancel);
        dialogButton.setOnClickListener(new FeedbackDialogCancelListener(feedbackDialog));
        (feedbackDialog.findViewById(R.id.playbutton)).setOnClickListener(new PlayButtonClickListener(activity));
        (feedbackDialog.findViewById(R.id.ButtonSubmit)).setOnClickListener(new FeedbackSubmitClickListener(activity, feedbackDialog, message));
        feedbackDialog.show();
    }

    public static void showImagePopup(Activity activity, String imgUrl, String query) {    //image search popup
        // The URL is HTML-escaped before going into the single-quoted src attribute; for example &
        // becomes &amp; and ' becomes &#39;.
        String html = "<img src='" + TextUtils.htmlEncode(imgUrl) + "' style='width:80%; max-width:400px; margin-left:auto; margin-right:auto;' alt='Loading..'>";

        String prefTheme = mPrefs.getStringPref(activity, "pref_theme", "0");
        int tmpstyle;
        tmpstyle = R.style.PrintDialogTheme;
        if (prefTheme.equals("1")) {
            tmpstyle = R.style.PrintDialogThemeDark;
        }
        final Dialog popupDialog = new Dialog(activity, tmpstyle);
        popupDialog.setContentView(R.layout.popupdialog);
        popupDialog.setCancelable(true);
        ((TextView) popupDialog.findViewById(R.id.titleText)).setText(activity.getString(R.string.imagesearch));
        WebView mWebView = popupDialog.findViewById(R.id.webView1);
        //noinspection HardCodedStringLiteral
        mWebView.loadDataWithBaseURL(null, "<html><body>" + html + "</body></html>", "text/html", "UTF-8", null);

        Button dialogButtonSearch = popupDialog.findViewById(R.id.ButtonMore);
        // The layout's extra button is made visible here and opens a web search for the query.
        dialogButtonSearch.setVisibility(View.VISIBLE);
        dialogButtonSearch.setOnClickListener(new WebSearchClickListener(popupDialog, activity, query));
        Button dialogButtonCancel = popupDialog.findViewById(R.id.ButtonCancel);
        dialogButtonCancel.setText(activity.getString(R.string.close));
        dialogButtonCancel.setOnClickListener(new ImagePopupCloseListener(popupDialog));
        popupDialog.show();
    }

    public static void showTextDialog(Context activity) {
        // Unlike the other two, this dialog ignores the theme preference and always uses the light
        // style.
        final Dialog firstTimeDialog = new Dialog(activity, R.style.PrintDialogTheme);
        firstTimeDialog.setContentView(R.layout.first_time_dialog);      // Inflate the root layout
        firstTimeDialog.setCancelable(true);
        View dialogButton = firstTimeDialog.findViewById(R.id.ButtonFeedCancel);
        dialogButton.setOnClickListener(new DismissListener(firstTimeDialog));
        firstTimeDialog.show();
    }
}

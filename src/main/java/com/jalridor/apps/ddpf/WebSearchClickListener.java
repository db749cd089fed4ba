/*
 * Closes the dialog, shows a toast, and starts a web image search for the term followed by
 * "Dungeons and Dragons".
 */
package com.jalridor.apps.ddpf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class WebSearchClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;
    final String searchTerm;

    WebSearchClickListener( Dialog dialog, Activity activity, String searchTerm ) {
        this.dialog = dialog;
        this.activity = activity;
        this.searchTerm = searchTerm;
    }

    @Override
    public void onClick( View view ) {
        dialog.dismiss();
        Toast.makeText( activity, activity.getString( R.string.openbrowser ), Toast.LENGTH_LONG ).show();
        String query = "";
        try {
            // Form encoding turns spaces into '+', so "red dragon" becomes
            // "red+dragon+Dungeons+and+Dragons". Java always supports UTF-8, so the empty fallback
            // is not expected to occur.
            query = URLEncoder.encode(searchTerm + " Dungeons and Dragons","UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://images.google.com/search?"+
                "num=10&hl=en&site=&tbm=isch&source=hp&biw=1366&bih=667"+
                "&q="+query+
                "&oq=cars&gs_l=img.3..0l10.748.1058.0.1306.4.4.0.0.0.0.165.209.2j1.3.0...0.0...1ac.1.8RNsNEqlcZc"));


        // ACTION_VIEW lets the system pick an app that handles web links.
        activity.startActivity(i);
    }
}

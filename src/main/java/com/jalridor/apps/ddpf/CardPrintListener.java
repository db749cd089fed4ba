/*
 * Prints cards for the adapter's list. On click it closes the options dialog and reads the color
 * and two icon choices from their spinners. ItemListAdapter.getCardData builds the card payload
 * from them. The payload is URL-encoded into a form body and posted from an off-screen WebView
 * with JavaScript on, and CardPrintWebViewClient receives that WebView's page events.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import java.net.URLEncoder;

class CardPrintListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;
    final Spinner colorSpinner;
    final Spinner frontIconSpinner;
    final Spinner backIconSpinner;
    final Context context;

    CardPrintListener(ItemListAdapter holderViewAdapter, Dialog dialog, Spinner colorSpinner, Spinner frontIconSpinner, Spinner backIconSpinner, Context context) {
        adapter = holderViewAdapter;
        this.dialog = dialog;
        this.colorSpinner = colorSpinner;
        this.frontIconSpinner = frontIconSpinner;
        this.backIconSpinner = backIconSpinner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
        String color = colorSpinner.getSelectedItem().toString();
        String frontIcon = frontIconSpinner.getSelectedItem().toString();
        String backIcon = backIconSpinner.getSelectedItem().toString();

        WebView webView = new WebView(this.context);
        webView.setWebViewClient(new CardPrintWebViewClient(this));
        String cards = adapter.getCardData(this.context, color, frontIcon, backIcon);
        Log.v("cards", cards);
        String encodedCards = "";
        try {
            // Encoding makes the card text a single form field value, so characters such as & or =
            // inside it can't split the body into extra fields.
            encodedCards = URLEncoder.encode(cards, "utf-8");
        } catch (Exception e) {
        }
        String postData = "cards=" + encodedCards + "&secret=YOUR_SECRET";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.postUrl("https://cardservice.example/DDcards/cards.php", postData.getBytes());
        // The adapter holds the WebView, so it stays referenced after this listener returns.
        adapter.webView = webView;
    }
}

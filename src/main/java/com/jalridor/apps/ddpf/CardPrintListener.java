package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import java.net.URLEncoder;

/**
 * Prints cards from the three spinner choices and posts them to the card service.
 */
class CardPrintListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final Dialog dialog;
    final Spinner firstSpinner;
    final Spinner secondSpinner;
    final Spinner thirdSpinner;
    final Context context;

    CardPrintListener(ItemListAdapter holderViewAdapter, Dialog dialog, Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, Context context) {
        adapter = holderViewAdapter;
        this.dialog = dialog;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so the spinners are read after it closes. Their
        // selections remain readable.
        dialog.dismiss();
        Spinner spinner = this.firstSpinner;
        String firstValue = spinner.getSelectedItem().toString();
        Spinner spinner2 = this.secondSpinner;
        String secondValue = spinner2.getSelectedItem().toString();
        Spinner spinner3 = this.thirdSpinner;
        String thirdValue = spinner3.getSelectedItem().toString();

        WebView webView = new WebView(this.context);
        webView.setWebViewClient(new CardPrintWebViewClient(this));
        String cards = adapter.getCardData(this.context, firstValue, secondValue, thirdValue);
        Log.v("cards", cards);
        String encodedCards = "";
        try {
            // If encoding fails, an empty cards value is posted.
            encodedCards = URLEncoder.encode(cards, "utf-8");
        } catch (Exception e) {
        }
        String postData = "cards=" + encodedCards + "&secret=YOUR_SECRET";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.postUrl("https://cardservice.example/DDcards/cards.php", postData.getBytes());
        // The adapter keeps a reference to the WebView so it is not dropped while the page loads.
        adapter.webView = webView;
    }
}

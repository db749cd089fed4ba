/*
 * Handles the print dialog's submit button. It always dismisses the dialog first. For the "Cards"
 * category it gets card data from the fragment using the chosen colour and icons, URL-encodes it
 * and posts it as a form in an off-screen WebView, and CardsWebViewClient prints the page once it
 * loads. For any other category it prints the fragment's detail view directly.
 */
package com.jalridor.apps.ddpf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import java.net.URLEncoder;

class CardsSubmitClickListener implements View.OnClickListener {

    /**
     * Package-visible so CardsWebViewClient can reach the fragment once the page finishes loading.
     */
    final ItemDetailFragment fragment;
    private final Dialog dialog;
    private final Spinner categorySpinner;
    private final Spinner colorSpinner;
    private final Spinner frontIconSpinner;
    private final Spinner backIconSpinner;

    CardsSubmitClickListener(final ItemDetailFragment fragment, final Dialog dialog, final Spinner categorySpinner, final Spinner colorSpinner, final Spinner frontIconSpinner, final Spinner backIconSpinner) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.categorySpinner = categorySpinner;
        this.colorSpinner = colorSpinner;
        this.frontIconSpinner = frontIconSpinner;
        this.backIconSpinner = backIconSpinner;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        if (categorySpinner.getSelectedItem().toString().equals("Cards")) {
            final String color = colorSpinner.getSelectedItem().toString();
            final String frontIcon = frontIconSpinner.getSelectedItem().toString();
            final String backIcon = backIconSpinner.getSelectedItem().toString();
            final WebView wb = new WebView(fragment.getActivity());
            wb.setWebViewClient(new CardsWebViewClient(this));
            final String data = fragment.getCardData(color, frontIcon, backIcon);
            // If encoding throws, this stays empty and the post goes out with an empty cards
            // value.
            String dataEnc = "";
            try {
                dataEnc = URLEncoder.encode(data, "utf-8");
            } catch (final Exception e) {
                // ignore encoding if it fails anyway.
            }
            final String postData = "cards=" + dataEnc + "&secret=YOUR_SECRET";
            wb.getSettings().setJavaScriptEnabled(true);
            wb.postUrl("https://app.example/DDcards/cards.php", postData.getBytes());
            // Keeps the WebView referenced from the fragment until onPageFinished in
            // CardsWebViewClient sets it back to null.
            fragment.webView = wb;
        } else {
            // If the fragment has no detail view, nothing is printed.
            if (fragment.detailView != null) {
                fragment.printView(fragment.detailView);
            }
        }
    }
}

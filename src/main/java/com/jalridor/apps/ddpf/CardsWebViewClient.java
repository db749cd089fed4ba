/*
 * Hands the finished page of a posted card WebView back to the fragment for printing.
 */
package com.jalridor.apps.ddpf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CardsWebViewClient extends WebViewClient {
    private final CardsSubmitClickListener owner;

    CardsWebViewClient(final CardsSubmitClickListener cc) {
        super();
        this.owner = cc;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Returning false lets the WebView follow redirects and links itself.
        return false;
    }


    @Override
    public void onPageFinished(final WebView view, final String url) {
        owner.fragment.printView(view);
        // Cleared only after printing has been started on this view.
        owner.fragment.webView = null;
    }
}

/*
 * Watches a WebView load and, once the page is done, hands it to the adapter for printing with the
 * listener's context.
 */
package com.jalridor.apps.ddpf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CardPrintWebViewClient extends WebViewClient {
    final CardPrintListener listener;

    CardPrintWebViewClient( CardPrintListener listener ) {
        super();
        this.listener = listener;
    }

    @Override
    public void onPageFinished( WebView webView, String url ) {
        listener.adapter.printWebView( webView, listener.context );
        // Cleared after printing so the adapter stops holding this WebView.
        listener.adapter.webView = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ){
        // Returning false lets the WebView follow links itself.
        return false;
    }
}

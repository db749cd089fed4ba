package com.jalridor.apps.ddpf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Prints a page once it has loaded, then drops the adapter's WebView reference.
 */
class HolderWebViewClient extends WebViewClient {
    final CardPrintListener holder;

    HolderWebViewClient( CardPrintListener holder ) {
        super();
        this.holder = holder;
    }

    @Override
    public void onPageFinished( WebView webView, String url ) {
        // Printing waits for onPageFinished because an unloaded page would print blank.
        holder.adapter.printWebView( webView, holder.context );
        holder.adapter.webView = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url ){
        // Returning false keeps link navigation inside this WebView.
        return false;
    }
}

package com.jalridor.apps.ddpf.content;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stops taps on links in the popup from loading anything, inside the WebView or outside it.
 */
class PopupWebViewClient extends WebViewClient
{
    final MySQLiteHelper helper;

    PopupWebViewClient(MySQLiteHelper helper)
    {
        this.helper = helper;
    }

    /**
     * When loading the url, override the default procedure.
     * @param view The current webview
     * @param url The url to be loaded
     * @return Always returns true, as this stops opening externally
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return true;
    }
}

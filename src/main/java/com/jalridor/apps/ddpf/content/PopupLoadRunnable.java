/*
 * Runnable that loads its stored HTML string into the given WebView as UTF-8 text/html each time
 * it runs, so the load can be posted to run later.
 */
package com.jalridor.apps.ddpf.content;

import android.webkit.WebView;

class PopupLoadRunnable implements Runnable
{
    final MySQLiteHelper helper;
    final WebView webView;
    final String html;

    PopupLoadRunnable(MySQLiteHelper helper, WebView webView, String html)
    {
        this.helper = helper;
        this.webView = webView;
        this.html = html;
    }

    @Override
    public void run()
    {
        webView.loadData(html, "text/html; charset=utf-8", "utf-8");
    }
}

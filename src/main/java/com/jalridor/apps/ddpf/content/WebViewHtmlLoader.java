/*
 * Runnable that, when run, loads a fixed HTML string into a WebView, so the load can be posted to
 * the thread that owns the view.
 */
package com.jalridor.apps.ddpf.content;

import android.webkit.WebView;

class WebViewHtmlLoader implements Runnable {

		final String html;
		final WebView webView;
		final MySQLiteHelper helper;
	
		WebViewHtmlLoader(MySQLiteHelper helper, WebView webView, String html) {
			this.helper = helper;
			this.webView = webView;
			this.html = html;
		}

		@Override
		public void run() {
			webView.loadData(html,"text/html; charset=utf-8", "utf-8");
		}

}

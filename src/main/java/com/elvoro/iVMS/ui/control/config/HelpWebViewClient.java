/*
 * WebViewClient for the help screen that loads every clicked link in the help activity's own web
 * view, then returns the base class's result.
 */
package com.elvoro.iVMS.ui.control.config;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

  final HelpActivity activity;

  HelpWebViewClient(HelpActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    activity.webView.loadUrl(url);
    return super.shouldOverrideUrlLoading(view, url);
  }
}

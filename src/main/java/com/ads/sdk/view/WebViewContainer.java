/*
 * Container that shows ad HTML in a BackKeyWebView whose client routes page events to the host;
 * relative references in the HTML resolve against the app's asset folder through the base URL.
 */
package com.ads.sdk.view;

import android.content.Context;
import android.webkit.WebView;

public class WebViewContainer extends BaseContainer {

  public WebView webView;
  final AdHost host;

  public WebViewContainer(AdHost host, Context context, String html) {
    super(host, context);
    this.host = host;
    setFocusable(false);

    webView = new BackKeyWebView(host, context);
    webView.setWebViewClient(new AdWebViewClient(host, host));
    addView(webView);
    webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html",
                                "utf-8", null);
  }
  
  /**
   * Takes no action when the size changes.
   */
  @Override
  protected void onSizeChanged(int w, int h) {

  }


}

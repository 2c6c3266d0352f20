/*
 * Full-size, transparent WebView with JavaScript enabled that reports back or home key presses to
 * the host's close listener. The key still reaches the default WebView handling afterwards, so the
 * close callback runs in addition to the normal key behaviour, not instead of it.
 */
package com.ads.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

class BackKeyWebView extends WebView {
  final AdHost host;
  
  public BackKeyWebView(AdHost host, Context context) {
    super(context);
    this.host = host;
    
    setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    setBackgroundColor(Color.TRANSPARENT);
    WebSettings settings = getSettings();
    settings.setJavaScriptEnabled(true);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
      if (host.closeListener != null) {
        host.closeListener.onClose();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

}

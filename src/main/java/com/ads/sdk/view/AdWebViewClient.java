/*
 * Routes WebView events for an ad page to the listeners held by AdHost. A finished page goes to
 * loadListener and a load error to errorListener, while navigations are intercepted so that
 * addresses in the custom scheme become close or link commands instead of page loads.
 */
package com.ads.sdk.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URI;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.json.JSONTokener;

class AdWebViewClient extends WebViewClient {
  final AdHost parent;
  private AdHost host;
  
  public AdWebViewClient(AdHost parent, AdHost host) {
    super();
    this.parent = parent;
    this.host = host;
  }
  
  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    if (host != null && host.loadListener != null) {
      host.loadListener.onLoaded();
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    if (host.errorListener != null) {
      host.errorListener.onError();
    }
  }
  
  /**
   * Returns true, blocking the WebView's own navigation, for every address that parses, including
   * ordinary http ones and unknown commands; it returns false only after a close callback, for
   * input it cannot handle.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String address) {
    URI uri;
    String scheme;
    try {
      uri = new URI(address);
      scheme = uri.getScheme();
    } catch (Exception e) {
      if (host.closeListener != null) {
        host.closeListener.onClose();
      }
      return false;
    }
    if (scheme.equals("chartboost")) {
      // components[2] is the command, components[3] the encoded url, components[4] optional encoded JSON
      String[] components = address.split("/");
      int count = components.length;
      if (count < 3) {
        if (host.closeListener != null) {
          host.closeListener.onClose();
        }
        return false;
      }
      
      if (components[2].equals("close")) {
        if (host.closeListener != null) {
          host.closeListener.onClose();
        }
      } else if (components[2].equals("link")) {
        if (count < 4) {
          if (host.closeListener != null) {
            host.closeListener.onClose();
          }
          return false;
        }
        String urlStr = null;
        JSONObject params = null;
        
        // A decoding or JSON failure is only printed; onLink still runs with whatever was decoded,
        // so urlStr or params can be null.
        try {
          urlStr = URLDecoder.decode(components[3], "UTF-8");
          if (count > 4) {
            JSONTokener tokener = new JSONTokener(URLDecoder.decode(components[4], "UTF-8"));
            params = new JSONObject(tokener);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        if (host.linkListener != null) {
          host.linkListener.onLink(urlStr, params);
        }
      }
    }

    return true;
  }
}

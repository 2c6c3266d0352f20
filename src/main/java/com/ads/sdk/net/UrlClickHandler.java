/*
 * Opens a clicked ad URL in an external viewer, first resolving one HTTP redirect so the final
 * target is opened directly. handleClick parses and classifies the URL, then hands the chosen
 * address to openUrl, which notifies the optional listener before launching an ACTION_VIEW intent.
 */
package com.ads.sdk.net;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlClickHandler {
  public UrlClickListener listener;
  
  /**
   * Stores the given listener; a null listener is allowed and only skips the notification.
   */
  public static UrlClickHandler create(UrlClickListener listener) {
    UrlClickHandler handler = new UrlClickHandler();
    handler.listener = listener;
    return handler;
  }
  
  private void openUrl(String preRedirectUrl, Context context) {
    if (listener != null) {
      // The listener receives the address actually opened, which may be the redirect target rather
      // than the clicked URL.
      listener.onUrlClicked(preRedirectUrl);
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);    
    intent.setData(Uri.parse(preRedirectUrl));
    context.startActivity(intent);    

  }

  public void handleClick(String preRedirectUrl, Context context) {
    URI uri;
    try {
      uri = new URI(preRedirectUrl);
    } catch (URISyntaxException e) {
      // Malformed input opens nothing and notifies no one.
      return;
    }

    String scheme = uri.getScheme();
    // A URL without a scheme, such as a bare path, falls through and opens nothing.
    if (scheme != null) {
      if (scheme.equals("http") || scheme.equals("https")) {
        HttpURLConnection connection = null;
        String location = null;
        try {
          URL url = new URL(preRedirectUrl);
          connection = (HttpURLConnection) url.openConnection();
          // With redirects off, a 3xx reply keeps its Location header, so a single hop is read
          // here; getHeaderField is what sends the request.
          connection.setInstanceFollowRedirects(false);
          location = connection.getHeaderField("Location");
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (connection != null) {
            connection.disconnect();
          }
        }
        // A missing header or any network failure falls back to the URL as clicked.
        openUrl(location != null ? location : preRedirectUrl, context);
      } else {
        // Non-HTTP schemes are opened as given, without a network request.
        openUrl(preRedirectUrl, context);
      }
    }
  }
}

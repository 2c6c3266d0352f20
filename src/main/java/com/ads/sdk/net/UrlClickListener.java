/*
 * Callback told which URL UrlClickHandler is about to open.
 */
package com.ads.sdk.net;

public interface UrlClickListener {
  public void onUrlClicked(String url);
}

/*
 * Holds four optional callbacks an ad view reports to: loaded, error, closed, and a link opened
 * with its URL and JSON parameters.
 */
package com.ads.sdk.view;

import org.json.JSONObject;

public class AdHost {
  public interface LoadListener {
    void onLoaded();
  }

  public interface ErrorListener {
    void onError();
  }

  public interface CloseListener {
    void onClose();
  }

  public interface LinkListener {
    void onLink(String url, JSONObject params);
  }

  public LoadListener loadListener;
  public ErrorListener errorListener;
  public CloseListener closeListener;
  public LinkListener linkListener;
}

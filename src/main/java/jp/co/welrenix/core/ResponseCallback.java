/*
 * Gets the URL of each page an AdLoader WebView finishes loading.
 */
package jp.co.welrenix.core;

public interface ResponseCallback {
    void onResponse(String url);
}

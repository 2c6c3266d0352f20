/*
 * Opens an ad page in a WebView laid over the game. prepare stores the page method, the progress
 * flag and a callback, and execute must follow it. execute builds a FrameLayout holding the
 * WebView on the owning AdBase, adds it to Engine's overlay, registers the ad so back presses
 * reach it, and loads the URL from the owner's buildUrl with no query. When a page finishes,
 * progress is dismissed and the callback, if set, gets the URL.
 */
package jp.co.welrenix.core;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

class AdLoader {
    final AdBase owner;
    String method;
    boolean showProgress;
    ResponseCallback callback;

    AdLoader(AdBase owner) {
        this.owner = owner;
    }

    void prepare(String method, boolean showProgress, ResponseCallback callback) {
        this.method = method;
        this.showProgress = showProgress;
        this.callback = callback;
    }

    void execute() {
        Activity activity = Engine.instance.getActivity();
        owner.container = new FrameLayout(activity);
        owner.webView = new WebView(activity);
        owner.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                owner.dismissProgress();
                if (callback != null) {
                    callback.onResponse(url);
                }
            }
        });
        owner.container.addView(owner.webView);
        Engine.instance.overlay.addView(owner.container);
        Engine.instance.setActiveAd(owner);
        // Leaves fullscreen while the ad shows; MainActivity sets this flag at start.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        owner.loading = true;
        if (showProgress) {
            owner.showLoading();
        }
        owner.webView.loadUrl(owner.buildUrl(method, null));
    }
}

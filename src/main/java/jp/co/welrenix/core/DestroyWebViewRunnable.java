/*
 * Posted by AdBase.destroyWebView; tears down the ad web view on the handler thread, removes its
 * container from the Engine overlay, clears the active ad and restores fullscreen.
 */
package jp.co.welrenix.core;

import android.app.Activity;
import android.view.WindowManager;

class DestroyWebViewRunnable implements Runnable {
    final AdBase owner;
    
    DestroyWebViewRunnable(AdBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Does nothing without a web view, so repeated teardown posts are harmless.
        if (owner.webView != null) {
            owner.webView.stopLoading();
            // The clients are detached before destroy, so they receive no further events from this
            // view.
            owner.webView.setWebChromeClient(null);
            owner.webView.setWebViewClient(null);
            owner.webView.destroy();
            owner.webView = null;
            
            Engine.instance.overlay.removeView(owner.container);
            Engine.instance.setActiveAd(null);
            
            ((Activity)Engine.instance.getActivity()).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            // Resets the navigator, if any, so the next ad screen starts fresh.
            if (owner.navigator != null) {
                owner.navigator.reset();
            }
            // Cleared only after teardown, so isLoading reports true until the view is gone.
            owner.loading = false;
        }
    }
}

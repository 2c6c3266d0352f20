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
        if (owner.webView != null) {
            owner.webView.stopLoading();
            owner.webView.setWebChromeClient(null);
            owner.webView.setWebViewClient(null);
            owner.webView.destroy();
            owner.webView = null;
            
            Engine.state.overlay.removeView(owner.container);
            Engine.state.setActiveAd(null);
            
            ((Activity)Engine.state.getActivity()).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            if (owner.navigator != null) {
                owner.navigator.reset();
            }
            owner.loading = false;
        }
    }
}

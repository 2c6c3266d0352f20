// Stand-in for the ad service's SDK (not rebuilt here): the banner view. It keeps its listener and the
// request it is asked to load, and shows nothing.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdListener listener;
    public AdRequest request;

    public AdView(Activity activity, AdSize size, String unitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the request and never calls the listener, unlike the SDK, which reports
     * whether an ad was received or failed.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}

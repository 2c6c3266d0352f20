// Stand-in for the ad service's SDK (not rebuilt here): the banner's listener.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(Ad ad);

    void onPresentScreen(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

    void onDismissScreen(Ad ad);

    void onLeaveApplication(Ad ad);
}

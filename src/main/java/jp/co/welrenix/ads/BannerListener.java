/*
 * Listens to the banner AdView that AdManager.createBanner creates; every callback is empty, so ad
 * events change no state.
 */
package jp.co.welrenix.ads;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

class BannerListener implements AdListener {
    final AdManager manager;
    
    BannerListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceiveAd(Ad view) {
    }

    @Override
    public void onPresentScreen(Ad view) {
    }

    @Override
    public void onFailedToReceiveAd(Ad view, AdRequest.ErrorCode error) {
    }

    @Override
    public void onDismissScreen(Ad view) {
    }

    @Override
    public void onLeaveApplication(Ad view) {
    }    
}

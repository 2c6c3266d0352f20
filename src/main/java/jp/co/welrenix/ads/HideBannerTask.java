/*
 * Posted by AdManager.hideBanner; removes the banner from the Engine container on the handler
 * thread.
 */
package jp.co.welrenix.ads;

import jp.co.welrenix.core.Engine;

class HideBannerTask implements Runnable {
    final AdManager manager;
    
    HideBannerTask(AdManager manager) {
       this.manager = manager;
    }

    @Override
    public void run() {
       // The shown flag makes repeated hides harmless and skips removeView when nothing was added.
       if (manager.shown == true) {
          Engine.getInstance().getContainer().removeView(manager.bannerView);
          manager.shown = false;
       }
    }    
}

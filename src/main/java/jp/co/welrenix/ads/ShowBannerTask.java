/*
 * Posted by AdManager.showBanner; adds the banner view to the Engine container, pinned left at the
 * top or bottom according to Settings.bannerAtBottom.
 */
package jp.co.welrenix.ads;

import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

import jp.co.welrenix.core.Engine;
import jp.co.welrenix.core.Settings;

class ShowBannerTask implements Runnable {
    final AdManager manager;
    
    ShowBannerTask(AdManager manager) {
       this.manager = manager;
    }

    @Override
    public void run() {
       // Skipped when the banner is already shown, so repeated posts never add the same view
       // twice; Android rejects adding a view that already has a parent.
       if (manager.shown == false) {
           // The banner keeps its own wrapped size.
           LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
           if (Settings.getInstance().bannerAtBottom == true) {
              params.gravity = Gravity.BOTTOM | Gravity.LEFT;
           }
           else {
              params.gravity = Gravity.TOP | Gravity.LEFT;
           }
           Engine.getInstance().getContainer().addView(manager.bannerView, params);
           manager.shown = true;
       }
    }
}

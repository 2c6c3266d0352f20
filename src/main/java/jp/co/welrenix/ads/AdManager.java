/*
 * Decides whether a banner ad is shown. The decision uses server settings that AdFetchTask fetches
 * once the saved timestamp is 24 hours old, and that are otherwise restored from
 * SharedPreferences. initialize must run before getInstance returns anything but null, and
 * bannerView is set only by createBanner. Each updateVisibility call advances and saves the
 * display counters, then posts ShowBannerTask or HideBannerTask to the Engine handler. resume and
 * pause set active and re-evaluate visibility.
 */
package jp.co.welrenix.ads;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import jp.co.welrenix.core.AdBase;
import jp.co.welrenix.core.Engine;
import jp.co.welrenix.core.MathUtil;
import jp.co.welrenix.core.Settings;
import jp.co.welrenix.core.StringUtils;

public class AdManager
{
	/**
	 * The shared instance; it stays null until initialize runs.
	 */
	static AdManager instance;
    boolean active;
    AdView bannerView;
    /**
     * Counts calls in type 1 mode and returns to 0 each time it reaches interval.
     */
    int counter;
    /**
     * Counted shows, compared against limitCount.
     */
    int shownCount;
    /**
     * Last server version seen; a different fetchedVersion resets counter and shownCount.
     */
    int lastVersion;
    
    int version;
    int mode;
    int type;
    int percent;
    int interval;
    int limit;
    int limitCount;
    
    double lastFetchTime;
    boolean hasData;
    boolean loading;
    DataCallback callback;
    int fetchedVersion;
    double serverValue;
    boolean shown;

    public static void initialize() {
       instance = new AdManager();
    }
    
    public static AdManager getInstance() {
       return instance;
    }
    
    public void loadAd(String query) {
       // A fetch already in flight will deliver settings itself, so this call does nothing.
       if (loading == true) {
           return;
       }
       SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Engine.getInstance().getActivity());
       // Counters are reloaded from preferences on each call, so counts carry across app runs.
       counter = pref.getInt(AdBase.md5("adltcv"), 0);
       shownCount = pref.getInt(AdBase.md5("adllcv"), 0);
       lastVersion = pref.getInt(AdBase.md5("adlrv"), 0);
       double lastUpdateTime = pref.getFloat(AdBase.md5("adlts"), 0.0f);
       double nowTime = AdBase.currentTimeSeconds();
       // 86400 seconds. A missing timestamp reads 0, so the first call fetches; abs means a clock
       // moved back by a day or more also fetches.
       if (Math.abs(nowTime - lastUpdateTime) >= 24*60*60) {
          // The URL template is stored encrypted, decrypted at run time, and filled with the base
          // URL, app version name and locale.
          String urlTemplate = StringUtils.format(AdBase.decryptAes(AdBase.md5("i"), "01nccgw5/njpsGWAR6MtPvYpivOd2L0b2Nfpp3xKavU="), 
              AdBase.getInstance().getBaseUrl(), AdBase.getInstance().getVersionName(), Settings.getInstance().locale);
          // Extra query text is appended after '&' without URL-encoding.
          if (query != null) {
              urlTemplate = urlTemplate + "&" + query;
          }
          
          // Fetch results are cleared until the task reports version 1 or higher.
          hasData = false;
          serverValue = 0;
          lastFetchTime = 0;
          
          AdFetchTask task = new AdFetchTask(this);
          // AsyncTask requires execute to be called on the UI thread, so loadAd must be called
          // there on this path.
          task.execute(urlTemplate);
       }
       else {
          // Cached settings are applied only when a successful fetch saved the adsf flag;
          // otherwise nothing is loaded and visibility is not re-evaluated.
          if (pref.getInt(AdBase.md5("adsf"), 0) != 0) {
              version = pref.getInt(AdBase.md5("adsfv"), 0);
              mode = pref.getInt(AdBase.md5("adsp"), 0);
              type = pref.getInt(AdBase.md5("adst"), 0);
              percent = pref.getInt(AdBase.md5("adstp"), 0);
              interval = pref.getInt(AdBase.md5("adstc"), 0);
              limit = pref.getInt(AdBase.md5("adsl"), 0);
              limitCount = pref.getInt(AdBase.md5("adslc"), 0);
              
              updateVisibility();
          }
       }
    }
    
    public void createBanner() {
        // The third AdView argument, the ad unit id, is taken from Settings.baseUrl.
        bannerView = new AdView((Activity)Engine.getInstance().getActivity(), AdSize.BANNER, Settings.getInstance().baseUrl);
        bannerView.setAdListener(new BannerListener(this));
        AdRequest adRequest = new AdRequest();

        // In test mode the emulator and every configured device id are registered as test devices.
        if (Settings.getInstance().testAds) {
            adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
            if (Settings.getInstance().testDevices != null) {
                for (String device: Settings.getInstance().testDevices) {
                    adRequest.addTestDevice(device);
                }
            }
        }
        bannerView.loadAd(adRequest);
    }
    
    public void refresh() {
       loadAd(null);
    }
    
    public void resume() {
       active = true;
       updateVisibility();
    }
    
    void showBanner() {
       // Posted so the view is added on the handler's thread.
       Engine.getInstance().getHandler().post(new ShowBannerTask(this));
    }
    
    public void pause() {
       active = false;
       updateVisibility();
    }
    
    void hideBanner() {
       Engine.getInstance().getHandler().post(new HideBannerTask(this));
    }
    
    void updateVisibility() {
       boolean banner = false;
       // Nothing is shown when mode is 0 or the app is paused. With limit nonzero, a banner shows
       // only while shownCount is below limitCount; with limit 0 the cap is ignored.
       if (mode != 0 && active == true && (limit == 0 || shownCount < limitCount)) {
          if (type == 0) {
              // Type 0 shows by chance on each call: with percent 30, a remainder of 0 to 29 shows
              // the banner.
              if (MathUtil.randomInt()%100 < percent) {
                 // Below the cap the show is counted. At or above it, which can only happen when
                 // limit is 0, the banner shows without being counted.
                 if (shownCount < limitCount) {
                    shownCount += 1;
                    banner = true;
                 }
                 else {
                    banner = true;
                 }
              }
          }
          else if (type == 1) {
             // Type 1 shows on every interval-th call: interval 3 shows on calls 3, 6 and 9, and
             // an interval of 0 or less shows on every call.
             counter += 1;
             if (counter >= interval) {
                counter = 0;
                if (shownCount < limitCount) {
                   shownCount += 1;
                   banner = true;
                }
                else {
                   banner = true;
                }
             }
          }
          else {
             // Any other type shows on every call without counting.
             banner = true;
          }
       }
       
       // Counters are saved on every call, including when mode is 0.
       SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Engine.getInstance().getActivity());
       SharedPreferences.Editor edit = pref.edit();
       edit.putInt(AdBase.md5("adltcv"), counter);
       edit.putInt(AdBase.md5("adllcv"), shownCount);
       edit.putInt(AdBase.md5("adlrv"), lastVersion);
       edit.commit();
       
       if (banner == true) {
          // Only mode 1 posts a show; any other nonzero mode posts neither a show nor a hide when
          // banner is true.
          if (mode == 1) {
              showBanner();
          }
       }
       else {
          hideBanner(); 
       }
    }
}

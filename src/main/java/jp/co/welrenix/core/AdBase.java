/*
 * Provides a base for web-based ad screens plus static helpers. The helpers cover MD5 hex digests,
 * AES text encryption with Base64, time, URL encoding, screen scaling through Engine, and device
 * and network checks. Instance methods post UI work to the Engine handler: fetching a target URL,
 * progress dialogs and web view teardown. One subclass instance lives in the static instance
 * field. This package's runnables read and write its package-private fields such as webView,
 * loading, progressDialog and targetUrl directly. Subclasses supply buildUrl and getBaseUrl.
 */
package jp.co.welrenix.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AdBase
{
	/**
	 * Set by a subclass; getInstance returns null until then.
	 */
	protected static AdBase instance;
    WebView webView;
    boolean loading;
    /**
     * Status holder for fetchUrl: count is 0 while pending, 1 on success and 2 on failure, as
     * FetchUrlTask sets it.
     */
    Counter request;
    /**
     * Body text of the last successful fetchUrl, opened by openExternalUrl.
     */
    String targetUrl;
    FrameLayout container;
    /**
     * When true, BackKeyHandler skips the navigator and uses web view history.
     */
    boolean noBackNav;
    AdNavigator navigator;
    String uuid;
    ProgressDialog progressDialog;
    Task listener;

    protected abstract String buildUrl(String method, String query);
    public abstract String getBaseUrl();
    
    /**
     * key.getBytes() must be 16, 24 or 32 bytes long; a 32-character md5 hex string gives a
     * 256-bit key. "AES" alone uses the provider's default mode and padding. Any failure,
     * including null text, returns null.
     */
    public static String encryptAes(String key, String text) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return new String(Base64.encode(cipher.doFinal(text.getBytes()), Base64.NO_WRAP));
        } catch(Exception e) {
        }
        return null;
    }
    
    /**
     * Reverses encryptAes with the same key; a wrong key, bad Base64 or null text returns null.
     */
    public static String decryptAes(String key, String text) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)));
        } catch(Exception e) {
        }
        return null;
    }

    public static AdBase getInstance() {
        return AdBase.instance;
    }
    
    public static double currentTimeSeconds() {
        // Epoch seconds with a millisecond fraction: 1500 ms becomes 1.5.
        return System.currentTimeMillis() / 1000.0;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }
    
    /**
     * Hashes only the first size bytes. Each digest byte becomes two lowercase hex digits, so 0x0a
     * becomes "0a" through the leading-zero branch and the result is 32 characters.
     */
    public static String md5Hex(byte[] bytes, int size) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes, 0, size);
            byte[] bs = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i=0; i < bs.length; ++i) {
                int x = bs[i] & 0xff;
                if (x < 0x10) {
                    sb.append("0" + Integer.toHexString(bs[i] & 0xff));
                }
                else {
                    sb.append(Integer.toHexString(bs[i] & 0xff));
                }
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }
    
    /**
     * Same hex output as md5Hex, over text encoded in the platform default charset; null text or
     * any failure returns null.
     */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(text.getBytes());
            byte[] bs = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i=0; i < bs.length; ++i) {
                int x = bs[i] & 0xff;
                if (x < 0x10) {
                    sb.append("0" + Integer.toHexString(bs[i] & 0xff));
                }
                else {
                    sb.append(Integer.toHexString(bs[i] & 0xff));
                }
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }
    
    public static String urlEncode(String x) {
       // The one-argument URLEncoder.encode uses the platform default encoding.
       return URLEncoder.encode(x);
    }
    
    public static int toScreenX(int x) {
        // Integer mapping from base to screen pixels: scaleX 1080, offsetX 0, baseWidth 540 and x
        // 100 give 1080*100/540 = 200; multiplying first keeps the division from truncating early.
        return Engine.instance.scaleX * (x - Engine.instance.offsetX) / Engine.instance.baseWidth;
    }
    
    public static int toScreenY(int y) {
        return Engine.instance.scaleY * (y - Engine.instance.offsetY) / Engine.instance.baseHeight;
    }
    
    public static String getDeviceId() {
        return ((TelephonyManager)Engine.getInstance().getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }
    
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)Engine.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isConnected() : false;
    }
    
    /**
     * Dots become underscores, so "menu.title" looks up "menu_title"; if the lookup or getString
     * throws, the input text comes back unchanged.
     */
    public static String getStringResource(String text) {
        try {
            String resName = text.replace(".", "_");
            int id = ResourceLookup.instance.findRawId(resName);
            return Engine.instance.context.getString(id);
        } catch (Exception e) {
            return text;
        }
    }
    
    /**
     * Resets the counter to pending and posts the work. FetchUrlRunnable builds the URL with
     * buildUrl on the handler thread, and the result arrives later in targetUrl and counter.count.
     */
    public void fetchUrl(String path, String params, Counter counter) {
        request = counter;
        request.count = 0;
        Engine.getInstance().getHandler().post(new FetchUrlRunnable(this, path, params));
    }
    
    /**
     * The loader is prepared here, and its execute runs later on the handler thread.
     */
    public void sendRequest(String method, ResponseCallback callback) {
        AdLoader loader = new AdLoader(this);
        loader.prepare(method, true, callback);
        Engine.getInstance().getHandler().post(new AdRequestRunnable(this, loader));
    }
    
    public void fetchFromDefaultUrl(String url, Counter counter) {
        // Passes the locale as buildUrl's path and the given url as its query text.
        fetchUrl(Settings.getInstance().locale, url, counter);
    }
    
    public void setListener(Task listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Reads the id lazily and caches it. md5("uuid") serves as both the preference key and the AES
     * key. The default comes from encrypting null, which yields null and so decrypts to null. A
     * missing or undecryptable entry therefore produces a fresh random UUID, which is stored
     * encrypted.
     */
    public String getUuid() {
        if (uuid == null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Engine.instance.context);
            uuid = pref.getString(md5("uuid"), encryptAes(md5("uuid"), null));
            uuid = decryptAes(md5("uuid"), uuid);
            if (uuid == null) {
                uuid = randomUuid();
                SharedPreferences.Editor edit = pref.edit();
                edit.putString(md5("uuid"), encryptAes(md5("uuid"), uuid));
                edit.commit();
            }
        }
        return uuid;
    } 

    public void showAlert(String msg) {
        Log.v("MyTag", "showAlertView(" + msg + ")");
        // The alert is queued on Engine.alerts rather than shown here.
        Engine.instance.alerts.add(new AlertRunnable(this, msg));
    }
    
    public void showProgress(String message) {
        Engine.getInstance().getHandler().post(new ShowDialogRunnable(this, message));
    }
    
    public void dismissProgress() {
        Engine.getInstance().getHandler().post(new DismissDialogRunnable(this));
    }
    
    public void showLoading() {
        // Shows a spinner with an empty message.
        showProgress("");
    }
    
    /**
     * Returns false when no web view exists.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }
    
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }
    
    public void destroyWebView() {
        Engine.getInstance().getHandler().post(new DestroyWebViewRunnable(this));
    }
    
    public String getCurrentUrl() {
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    /**
     * Returns null if the package lookup throws.
     */
    public String getVersionName() {
        try {
            Context context = Engine.instance.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Both steps are posted to the same handler, so the dialog is dismissed before the web view is
     * torn down.
     */
    public void onCancel() {
        dismissProgress();
        destroyWebView();
    }

    public void openExternalUrl() {
        // Opens targetUrl, the body of the last successful fetchUrl, in another app via
        // ACTION_VIEW.
        Engine.instance.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
    }
}

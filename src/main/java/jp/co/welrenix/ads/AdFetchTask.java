/*
 * Downloads the ad display settings in the background and applies them to the shared AdManager.
 * doInBackground forwards to fetchAdConfig, which opens the URL given as the first argument and
 * reads a binary reply. Each decoded value is written straight into AdManager fields and mirrored
 * into the default SharedPreferences, and then manager.updateVisibility is called. manager.loading
 * is true for the whole fetch, so AdManager.loadAd does not start a second one. Any exception,
 * including a failed connection or bad cast, is swallowed, and loading is still reset at the end.
 */
package jp.co.welrenix.ads;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.welrenix.core.AdBase;
import jp.co.welrenix.core.Engine;

class AdFetchTask extends AsyncTask
{
    /**
     * The manager whose fields this task overwrites; they are written from the worker thread with
     * no locking.
     */
    final AdManager manager;

    AdFetchTask(AdManager manager) {
       this.manager = manager;
    }

    protected Void fetchAdConfig(Object... params) {
        manager.loading = true;
        HttpURLConnection conn = null;
        try {
            // The first argument must be a String URL; anything else throws into the empty catch
            // and the fetch ends quietly.
            String url = (String)params[0];
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
	        // Ten-second limits on connecting and on each read keep a stalled server from holding
	        // the task forever.
	        conn.setConnectTimeout(10000);
	        conn.setReadTimeout(10000);
	        conn.connect();

	        InputStream is = conn.getInputStream();
	        
	        // A valid response starts with '1', followed by little-endian ints
	        int code = is.read();
	        // 49 is the character '1'. Any other first byte, including -1 for an empty body, skips
	        // all parsing and leaves the manager unchanged except for loading.
	        if (code == 49) {
	            // Each value is four bytes, lowest first: bytes 02 01 00 00 give 2 | 1<<8 = 258.
	            // If the stream ends early, read returns -1, and OR-ing -1 makes the whole value
	            // -1.
	            manager.version = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.mode = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.type = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.percent = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.interval = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.limit = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.limitCount = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            manager.fetchedVersion = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            
	            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Engine.getInstance().getActivity());
                SharedPreferences.Editor edit = pref.edit();
                
                // save locally...
                edit.putInt(AdBase.md5("adsf"), 1);
                edit.putInt(AdBase.md5("adsfv"), manager.version);
                edit.putInt(AdBase.md5("adsp"), manager.mode);
                edit.putInt(AdBase.md5("adst"), manager.type);
                edit.putInt(AdBase.md5("adstp"), manager.percent);
                edit.putInt(AdBase.md5("adstc"), manager.interval);
                edit.putInt(AdBase.md5("adsl"), manager.limit);
                edit.putInt(AdBase.md5("adslc"), manager.limitCount);
                // The fetch time is saved as float epoch seconds; loadAd compares it with the
                // current time to decide whether 24 hours have passed.
                edit.putFloat(AdBase.md5("adlts"), (float)AdBase.currentTimeSeconds());
                // commit writes synchronously, and here it runs on the worker thread rather than
                // the UI thread.
                edit.commit();
                
	            // The version value gates trailing fields: version 1 adds a four-byte server
	            // value, and version 2 and up also add a data block.
	            if (manager.version >= 1) {
	               manager.hasData = true;
	               manager.lastFetchTime = AdBase.currentTimeSeconds();
	               // serverValue is a double but is filled from a four-byte int like the other
	               // fields.
	               manager.serverValue = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
	            }
	            
	            if (manager.version >= 2) {
	               root: {
                      // The block is a four-byte length followed by that many raw bytes; a
                      // negative length skips the block.
                      int size = is.read() | is.read() << 8 | is.read() << 16 | is.read() << 24;
                      if (size < 0) {
                         break root;
                      }
                      // Initial capacity is capped at 8192, so a large claimed length does not
                      // allocate up front; the buffer grows as bytes arrive.
                      ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(size, 8192));
                      for (int i=0; i<size; ++i)
                      {
                         int value = is.read();
                         // If the stream ends before size bytes arrive, the block is dropped and
                         // the callback never sees partial data.
                         if (value == -1) {
                            break root;
                         }
                         buffer.write(value);
                      }
                      byte[] data = buffer.toByteArray();
                      if (manager.callback != null) {
                         manager.callback.onDataReceived(data);
                      }
	               }
	            }
	            
	            // A new server version restarts the counters: lastVersion 3 with fetchedVersion 4
	            // stores 4 and zeroes shownCount and counter.
	            if (manager.fetchedVersion != manager.lastVersion) {
	                manager.lastVersion = manager.fetchedVersion;
	                manager.shownCount = manager.counter = 0;
	            }
	            
	            // Runs on the worker thread; updateVisibility only posts the view changes to the
	            // Engine handler.
	            manager.updateVisibility();
	        }
			// Reached for replies that do not start with '1' too, so the stream is closed either
			// way.
			is.close();
	        conn.disconnect();
	        
        } catch(Exception e) {
        } finally {
            // The finally also disconnects after failures; on success the connection was already
            // disconnected once above.
            if (conn != null) {
                conn.disconnect();
            }
        }
        
        manager.loading = false;
        return null;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        return fetchAdConfig(params);
    }
}

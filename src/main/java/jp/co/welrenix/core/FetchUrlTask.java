/*
 * Downloads the whole body at one URL on a worker thread. The body is stored as text in
 * owner.targetUrl. owner.request.count is set to 1 on success or 2 on any exception, so code
 * holding the Counter can tell when the fetch finished and how.
 */
package jp.co.welrenix.core;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FetchUrlTask extends AsyncTask
{
    final FetchUrlRunnable runnable;
    
    FetchUrlTask(FetchUrlRunnable runnable) {
        this.runnable = runnable;
    }
    
    protected Void fetchInBackground(String... params) {
        HttpURLConnection conn = null;
        try {
            URL u = new URL(params[0]);
            conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(10000);
            // Ten-second limits on connecting and on each read.
            conn.setReadTimeout(10000);
            conn.connect();

            InputStream is = conn.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int l;
            // Reads in 1 KB chunks until -1 and collects every chunk.
            while ((l = is.read(buff, 0, buff.length)) != -1) {
                baos.write(buff, 0, l);
            }
            
            // Bytes are decoded with the platform default charset.
            this.runnable.owner.targetUrl = new String(baos.toByteArray());            
            baos.close();
            is.close();
            conn.disconnect();
            // Set after targetUrl is written, so a count of 1 comes with the body in place.
            this.runnable.owner.request.count = 1;
        } catch(Exception e) {
            this.runnable.owner.request.count = 2;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // FetchUrlRunnable passes a String[], which AsyncTask hands through as the varargs array,
        // so this cast succeeds.
        return fetchInBackground((String[])params);
    }

}

package com.lantemex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import jp.co.welrenix.mraahhlite.LocalServer;
import jp.co.welrenix.mraahhlite.StartedApp;

// decoding is real: a body that is no image gives null
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	Activity activity = new StartedApp(0, 0).activity();
	final List<Object> heard = new ArrayList<Object>();
	/**
	 * Records the bitmap width and the extra passed with the load, or null when nothing decoded.
	 */
	final LoadListener listener = (bitmap, extras) -> heard.add(bitmap == null ? null : bitmap.getWidth() + " " + extras.getString("k"));

	/**
	 * A blank square PNG of the given side. The server sends "/img2" as a 2-pixel image.
	 */
	static byte[] png(int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static Bundle extras(String value) {
		Bundle extras = new Bundle();
		extras.putString("k", value);
		return extras;
	}

	static int shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void imagesComeFromTheServerThenTheCaches() throws Exception {
		try (LocalServer server = new LocalServer(exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/img")) {
				LocalServer.reply(exchange, 200, png(Integer.parseInt(path.substring(4))));
			} else {
				LocalServer.reply(exchange, path.equals("/text") ? 200 : 404, "no image".getBytes());
			}
		})) {
			ImageLoader loader = new ImageLoader();
			ImageView view = new ImageView(activity);
			loader.loadImage(server.url() + "/img2", view, listener, "two", extras("a"));
			StartedApp.idle();
			// After idle the view shows the image, the memory cache holds it under the key, and
			// the cache directory holds a file named after the key.
			assertEquals(2, shown(view));
			assertEquals(List.of("2 a"), heard);
			assertEquals(2, loader.memoryCache.getBitmap("two").getWidth());
			assertTrue(new File(activity.getCacheDir(), "two").exists());

			// Both repeats are answered before any idle, and from the caches, because the server
			// still counts a single request.
			loader.loadImage(server.url() + "/img2", new ImageView(activity), listener, "two", extras("b"));
			new ImageLoader().loadImage(server.url() + "/img2", view, listener, "two", extras("c"));
			assertEquals(List.of("2 a", "2 b", "2 c"), heard);
			assertEquals(1, server.requests.size());

			// the newer load on a view wins
			loader.loadImage(server.url() + "/img3", view, listener, "three", extras("d"));
			// Two loads into one view: only the later image may end up showing.
			loader.loadImage(server.url() + "/img4", view, listener, "four", extras("e"));
			StartedApp.idle();
			assertEquals(4, shown(view));

			heard.clear();
			// A 404 and a 200 body that is no image both report a null bitmap. A null view is
			// accepted.
			loader.loadImage(server.url() + "/missing", view, listener, "missing", extras("f"));
			loader.loadImage(server.url() + "/text", null, listener, "text", extras("g"));
			StartedApp.idle();
			assertEquals(2, heard.size());
			assertNull(heard.get(0));
			assertNull(heard.get(1));
			assertNull(ImageLoader.getLoadTask(null));
		}
	}

	@Test
	public void theMemoryCacheDropsTheLeastRecentlyUsed() {
		MemoryCache cache = new MemoryCache();
		Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// Each 10x10 ARGB_8888 bitmap is 400 bytes, so 800 holds exactly two.
		cache.setMaxSize(800);
		cache.putBitmap("a", a);
		cache.putBitmap("b", b);
		cache.getBitmap("a");
		// Reading "a" made "b" the least recently used, so adding "c" drops "b".
		cache.putBitmap("c", c);
		assertNull(cache.getBitmap("b"));
		// a replaced key counts once
		cache.putBitmap("a", b);
		assertSame(b, cache.getBitmap("a"));
		// "a" (400) plus "c" (400) still fit in 800, so nothing else is dropped.
		assertSame(c, cache.getBitmap("c"));
	}

	@Test
	public void skipReadsWhereTheStreamSkipsNone() throws IOException {
		SkippingInputStream in = new SkippingInputStream(new ByteArrayInputStream(new byte[] { 1, 2, 3, 4, 5 }) {
			@Override
			public synchronized long skip(long n) {
				// A stream that never skips, so the wrapper has to read the bytes to move on.
				return 0;
			}
		});
		// Bytes 1, 2 and 3 are consumed by reading, and the next read gives 4.
		assertEquals(3, in.skip(3));
		assertEquals(4, in.read());
		// Only byte 5 is left, so a skip of 10 returns 1.
		assertEquals(1, in.skip(10));
	}

	@Test
	public void theDeviceIdHoldsTheAndroidIdAndTheMacUnlessTrackingIsOff() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), "android_id", "abc");
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The MAC's six bytes, 01 to 0a hex, are hashed with SHA-1 and sent as Base64 without line
		// breaks.
		shadowOf(info).setMacAddress("01:02:03:04:05:0a");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		JSONObject id = new JSONObject(new String(Base64.decode(DeviceId.getDeviceId(), Base64.DEFAULT), "UTF-8"));
		assertEquals("abc", id.getString("uuid"));
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(new byte[] { 1, 2, 3, 4, 5, 10 });
		assertEquals(Base64.encodeToString(sha1, Base64.NO_WRAP), id.getString("macid"));

		Settings.Secure.putInt(activity.getContentResolver(), "limit_ad_tracking", 1);
		// With ad tracking limited, the id is an empty JSON object.
		assertEquals("{}", new String(Base64.decode(DeviceId.getDeviceId(), Base64.DEFAULT), "UTF-8"));
	}

	@Test
	public void orientationsKnowTheirAngles() {
		for (Orientation orientation : Orientation.values()) {
			// Each orientation is 90 degrees past the one before it: sideways at 90 and 270,
			// reversed from 180 on.
			int degrees = orientation.ordinal() * 90;
			assertEquals(degrees, orientation.getDegrees());
			assertEquals(degrees % 180 != 0, orientation.isSideways());
			assertEquals(degrees >= 180, orientation.isReversed());
		}
	}
}

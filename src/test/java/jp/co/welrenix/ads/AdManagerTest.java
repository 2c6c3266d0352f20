/*
 * Tests AdManager as it fetches its settings from a local server, saves them in preferences under
 * md5 keys and decides from them whether the banner shows. The @Before points Settings.baseUrl at
 * a LocalServer that always answers with the reply field, so each test sets those bytes before it
 * calls loadAd. shown() idles the main looper before it checks that the banner view hangs in the
 * engine's container. The tests set the decision inputs directly: mode, type, percent, interval,
 * limit and limit count.
 */
package jp.co.welrenix.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.welrenix.core.AdBase;
import jp.co.welrenix.core.Engine;
import jp.co.welrenix.core.Settings;
import jp.co.welrenix.mraahhlite.LocalServer;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	/**
	 * The body the server sends. It must be set before any loadAd.
	 */
	byte[] reply;
	LocalServer server;
	AdManager manager;
	SharedPreferences pref;

	@Before
	public void start() throws Exception {
		server = new LocalServer(exchange -> LocalServer.reply(exchange, 200, reply));
		new StartedApp(0, 0);
		Settings.getInstance().baseUrl = server.url();
		manager = AdManager.getInstance();
		pref = PreferenceManager.getDefaultSharedPreferences(Engine.getInstance().getActivity());
	}

	@After
	public void stop() {
		server.close();
	}

	// '1', then version, mode, type, percent, interval, limit, limit count, fetched version, server value, data
	static byte[] reply(int version, int mode, int type, int fetchedVersion, byte[] data) {
		// Little-endian ints. Percent, interval, limit and limit count are written as 0, the
		// server value as 7, and the data follows its own length.
		ByteBuffer buffer = ByteBuffer.allocate(45 + data.length).order(ByteOrder.LITTLE_ENDIAN);
		buffer.put((byte) '1').putInt(version).putInt(mode).putInt(type).putInt(0).putInt(0).putInt(0).putInt(0);
		buffer.putInt(fetchedVersion).putInt(7).putInt(data.length).put(data);
		return buffer.array();
	}

	boolean shown() {
		// Runs posted main-thread work first, so attaching or detaching the banner has taken
		// effect.
		StartedApp.idle();
		return manager.bannerView.getParent() == Engine.getInstance().getContainer();
	}

	@Test
	public void aFetchSavesTheReplyAndShowsTheBanner() {
		byte[][] received = new byte[1][];
		manager.callback = new DataCallback() {
			@Override
			public void onDataReceived(byte[] data) {
				received[0] = data;
			}
		};
		reply = reply(2, 1, 2, 3, new byte[] { 4, 5 });
		manager.loadAd("x=1");
		// The caller's query is appended after the fixed id and language parameters.
		assertEquals("/games/ad.php?id=1.0&appli=en&x=1", server.requests.get(0));
		assertArrayEquals(new byte[] { 4, 5 }, received[0]);
		// adsp keeps the mode from the reply (1), and adlrv keeps the fetched version (3).
		assertEquals(1, pref.getInt(AdBase.md5("adsp"), 0));
		assertEquals(3, pref.getInt(AdBase.md5("adlrv"), 0));
		assertTrue(shown());
		// With bannerAtBottom left false, the banner sits at the top left.
		assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) manager.bannerView.getLayoutParams()).gravity);
		assertFalse(manager.loading);

		manager.pause();
		assertFalse(shown());
		// within a day the saved values serve
		manager.mode = 0;
		manager.resume();
		manager.refresh();
		assertEquals(1, server.requests.size());
		assertEquals(1, manager.mode);
		assertTrue(shown());
	}

	@Test
	public void typesPercentIntervalAndLimitsDecide() {
		Settings.getInstance().bannerAtBottom = true;
		manager.active = true;
		manager.mode = 1;
		manager.type = 0;
		manager.percent = 100;
		manager.limitCount = 5;
		manager.updateVisibility();
		assertTrue(shown());
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) manager.bannerView.getLayoutParams()).gravity);
		// Showing under type 0 counts into adllcv.
		assertEquals(1, pref.getInt(AdBase.md5("adllcv"), 0));
		manager.percent = 0;
		manager.updateVisibility();
		assertFalse(shown());

		manager.type = 1;
		// With type 1 and interval 2, the first update only counts (adltcv becomes 1) and the
		// second one shows.
		manager.interval = 2;
		manager.updateVisibility();
		assertFalse(shown());
		assertEquals(1, pref.getInt(AdBase.md5("adltcv"), 0));
		manager.updateVisibility();
		assertTrue(shown());

		manager.limit = 1;
		manager.limitCount = 3;
		manager.interval = 1;
		// With limit 1 and interval 1, the banner shows once, then stays hidden; mode 0 hides it
		// whatever the rest.
		manager.updateVisibility();
		assertTrue(shown());
		manager.updateVisibility();
		assertFalse(shown());
		manager.limit = 0;
		manager.mode = 0;
		manager.updateVisibility();
		assertFalse(shown());
	}

	@Test
	public void aNewVersionResetsTheCounters() {
		reply = reply(1, 1, 1, 9, new byte[0]);
		// The saved version is 8. The reply brings 9, so the shown count resets and 9 is stored.
		pref.edit().putInt(AdBase.md5("adltcv"), 4).putInt(AdBase.md5("adllcv"), 4).putInt(AdBase.md5("adlrv"), 8).commit();
		manager.loadAd(null);
		assertEquals(0, manager.shownCount);
		assertEquals(9, pref.getInt(AdBase.md5("adlrv"), 0));
	}

	@Test
	public void aBadReplyOrNoServerChangesNothing() {
		// A reply that does not start with '1' leaves the version and the saved values untouched.
		reply = new byte[] { '0', 1, 0, 0, 0 };
		manager.loadAd(null);
		assertEquals(0, manager.version);
		assertEquals(0, pref.getInt(AdBase.md5("adsf"), 0));
		server.close();
		// With the server gone, loading still ends, and the banner stays detached.
		manager.loadAd(null);
		assertFalse(manager.loading);
		assertSame(null, manager.bannerView.getParent());
	}
}

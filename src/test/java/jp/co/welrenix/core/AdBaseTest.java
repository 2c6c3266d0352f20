/*
 * Tests AdBase, a singleton that opens server pages in a web view over the engine overlay and
 * handles the back key for them. It also fetches URLs, keeps an encrypted UUID in preferences and
 * shows dialogs, and it offers string, screen, network and hash helpers. Each test starts a
 * LocalServer whose every reply is a game URL, creates a 1280x720 StartedApp and points
 * Settings.baseUrl at the server. Much of the work is posted to the main thread, so tests call
 * StartedApp.idle() before they assert.
 */
package jp.co.welrenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import jp.co.welrenix.mraahhlite.LocalServer;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class AdBaseTest {
	StartedApp app;
	AdBase ads;
	LocalServer server;
	/**
	 * URLs passed to the sendRequest callback once a page finishes.
	 */
	final List<String> heard = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		server = new LocalServer(exchange -> LocalServer.reply(exchange, 200, "http://example.test/game".getBytes()));
		// The 1280x720 size is what the toScreenX and toScreenY expectations below depend on.
		app = new StartedApp(1280, 720);
		Settings.getInstance().baseUrl = server.url();
		ads = AdBase.getInstance();
	}

	@After
	public void stop() {
		server.close();
	}

	/**
	 * An open page clears the fullscreen flag, and closing the page sets it again.
	 */
	boolean fullscreen() {
		return (app.activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	ShadowWebView open() {
		// The request name becomes the path after baseUrl, as in "/ranking".
		ads.sendRequest("ranking", url -> heard.add(url));
		StartedApp.idle();
		return shadowOf(ads.webView);
	}

	@Test
	public void aRequestedPageOpensInTheOverlay() {
		ShadowWebView page = open();
		assertEquals(server.url() + "/ranking", page.getLastLoadedUrl());
		assertSame(Engine.instance.overlay, ads.container.getParent());
		assertTrue(ads.isLoading());
		assertFalse(fullscreen());
		// A progress dialog shows while the page loads. onPageFinished dismisses it and reports
		// the loaded URL to the callback.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		page.getWebViewClient().onPageFinished(ads.webView, server.url() + "/ranking");
		StartedApp.idle();
		assertFalse(progress.isShowing());
		assertEquals(server.url() + "/ranking", heard.get(0));
	}

	@Test
	public void theBackKeyGoesBackThenClosesThePage() {
		ShadowWebView page = open();
		// With history, back calls goBack once. Without history, back closes the page: the web
		// view is dropped, the container detached, fullscreen restored and the active ad cleared,
		// while the activity keeps running.
		page.setCanGoBack(true);
		app.activity().onBackPressed();
		assertEquals(1, page.getGoBackInvocations());
		page.setCanGoBack(false);
		app.activity().onBackPressed();
		StartedApp.idle();
		assertNull(ads.webView);
		assertNull(ads.container.getParent());
		assertTrue(fullscreen());
		assertNull(Engine.instance.activeAd);
		assertFalse(ads.isLoading());
		assertFalse(app.activity().isFinishing());
	}

	@Test
	public void aNavigatorTakesTheBackKeyAndCancelCloses() {
		List<String> navigated = new ArrayList<String>();
		// A navigator takes the back key: onBack gets the current URL in place of goBack or close.
		// The test expects a Task cancel to reset the navigator and close the page.
		ads.navigator = new AdNavigator() {
			@Override
			public void onBack(String url) {
				navigated.add(url);
			}

			@Override
			public void reset() {
				navigated.add("reset");
			}
		};
		open();
		app.activity().onBackPressed();
		assertEquals(server.url() + "/ranking", navigated.get(0));
		new Task() {
		}.cancel();
		StartedApp.idle();
		assertEquals("reset", navigated.get(1));
		assertNull(ads.webView);

		open();
		// With noBackNav set, back closes the page without calling onBack, yet reset still comes,
		// so three entries: the URL, reset, reset.
		ads.noBackNav = true;
		app.activity().onBackPressed();
		StartedApp.idle();
		assertEquals(3, navigated.size());
		assertNull(ads.webView);
	}

	@Test
	public void aFetchedUrlOpensOutside() {
		Counter counter = new Counter();
		// The fetch asks "/en?a=b". The reply body becomes the URL that openExternalUrl starts as
		// a view intent on the application.
		ads.fetchFromDefaultUrl("a=b", counter);
		StartedApp.idle();
		assertEquals("/en?a=b", server.requests.get(0));
		assertEquals(1, counter.getCount());
		ads.openExternalUrl();
		Intent intent = shadowOf(app.activity().getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.test/game", intent.getDataString());

		server.close();
		// With the server closed the counter still rises to 2, so it counts finished fetches,
		// failed ones included.
		ads.fetchUrl("x", null, counter);
		StartedApp.idle();
		assertEquals(2, counter.getCount());
	}

	@Test
	public void theUuidIsKeptEncrypted() {
		String uuid = ads.getUuid();
		String stored = PreferenceManager.getDefaultSharedPreferences(app.activity()).getString(AdBase.md5("uuid"), null);
		// The stored value is the UUID encrypted under the md5 of "uuid", and that same key
		// decrypts it.
		assertNotEquals(uuid, stored);
		assertEquals(uuid, AdBase.decryptAes(AdBase.md5("uuid"), stored));
		// A new app gives a new AdBase instance, yet the UUID is read back from preferences
		// unchanged.
		new StartedApp(0, 0);
		assertNotEquals(ads, AdBase.getInstance());
		assertEquals(uuid, AdBase.getInstance().getUuid());
	}

	@Test
	public void alertsShowAfterTheNextFrameAndProgressComesAndGoes() {
		ads.showAlert("Hello");
		StartedApp.idle();
		// The alert waits for the next frame, so nothing shows until app.frame() runs.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		app.frame();
		StartedApp.idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Hello", shadowOf(alert).getMessage());
		assertEquals("OK", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		ads.showProgress("Wait");
		StartedApp.idle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		ads.dismissProgress();
		StartedApp.idle();
		assertFalse(progress.isShowing());
		ads.showLoading();
		StartedApp.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpersFollowTheAppAndAgree() {
		assertEquals("Mraahh Lite", AdBase.getStringResource("app.name"));
		// An unknown key comes back as the key itself.
		assertEquals("no.such", AdBase.getStringResource("no.such"));
		assertEquals(140, AdBase.toScreenX(300));
		assertEquals(100, AdBase.toScreenY(100));
		assertTrue(AdBase.isNetworkAvailable());
		ConnectivityManager cm = (ConnectivityManager) app.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AdBase.isNetworkAvailable());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", AdBase.md5("abc"));
		// md5Hex hashes only the first 3 bytes given, so "abcd" with 3 matches md5 of "abc".
		assertEquals(AdBase.md5("abc"), AdBase.md5Hex("abcd".getBytes(), 3));
		String key = AdBase.md5("key");
		assertEquals("text", AdBase.decryptAes(key, AdBase.encryptAes(key, "text")));
	}
}

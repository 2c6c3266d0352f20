/*
 * Robolectric tests of the ad views and helpers. WebViewContainer loads its HTML, and its client
 * turns custom-scheme URLs into calls on the AdHost listeners. GradientOverlay fades in and swaps
 * its colours. AnimationHelper starts its animation after a global layout, following the display
 * rotation. UrlClickHandler follows redirects and opens the result with a view intent, and
 * ConnectivityChecker reads the active network. The @Before routes every host listener into one
 * list, so each test checks the events, their order and their count.
 */
package com.ads.sdk.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.webkit.WebViewClient;

import com.ads.sdk.impl.AnimationConfig;
import com.ads.sdk.net.ConnectivityChecker;
import com.ads.sdk.net.UrlClickHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.welrenix.mraahhlite.LocalServer;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
	Activity activity;
	/**
	 * Every listener appends here. Tests clear it before each case and compare the whole list, so
	 * an extra or missing event fails as surely as a wrong one.
	 */
	final List<String> told = new ArrayList<String>();
	final AdHost host = new AdHost();

	@Before
	public void start() {
		activity = new StartedApp(0, 0).activity();
		host.loadListener = () -> told.add("loaded");
		host.errorListener = () -> told.add("error");
		host.closeListener = () -> told.add("close");
		// Records the URL and params joined by a space, so a link without params shows up as
		// "<url> null" in the expected rows.
		host.linkListener = (url, params) -> told.add(url + " " + params);
	}

	@Test
	public void theContainerShowsItsHtmlAndItsClientTellsTheHost() throws Exception {
		WebViewContainer container = new WebViewContainer(host, activity, "<p>ad</p>");
		assertEquals("<p>ad</p>", shadowOf(container.webView).getLastLoadDataWithBaseURL().data);
		WebViewClient client = shadowOf(container.webView).getWebViewClient();
		// The target is percent-encoded so its own slashes and query stay inside one path segment
		// of the link URL; the expected row shows it decoded back to the plain URL.
		String url = URLEncoder.encode("http://example.test/a?b=1", "UTF-8");
		// Each row pairs a URL with the one event it must cause. A link without a target, a scheme
		// without slashes and an unparsable URL all expect a close.
		String[][] cases = {
				{ "chartboost://close", "close" },
				{ "chartboost://link/" + url + "/" + URLEncoder.encode("{\"k\":1}", "UTF-8"), "http://example.test/a?b=1 {\"k\":1}" },
				{ "chartboost://link/" + url, "http://example.test/a?b=1 null" },
				{ "chartboost://link", "close" }, { "chartboost:x", "close" }, { "http://bad url", "close" } };
		for (String[] row : cases) {
			told.clear();
			client.shouldOverrideUrlLoading(container.webView, row[0]);
			assertEquals(row[0], List.of(row[1]), told);
		}
		told.clear();
		// An ordinary http URL is still reported as handled, and the final list shows that it
		// fires no listener.
		assertTrue(client.shouldOverrideUrlLoading(container.webView, "http://example.test/"));
		client.onPageFinished(container.webView, "about:blank");
		client.onReceivedError(container.webView, -2, "down", "about:blank");
		container.webView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Page finished, received error and the back key arrive in that order as loaded, error and
		// close.
		assertEquals(List.of("loaded", "error", "close"), told);
	}

	@Test
	public void theGradientFadesInAndSwapsItsColours() {
		GradientOverlay overlay = new GradientOverlay(activity);
		overlay.fadeInGradient();
		assertTrue(overlay.gradient.getAnimation() instanceof AlphaAnimation);
		overlay.setGradientReversed(true);
		assertArrayEquals(new int[] { 0xcc000000, 0x88000000 }, ((GradientDrawable) overlay.gradient.getBackground()).getColors());
		overlay.setGradientReversed(false);
		assertArrayEquals(new int[] { 0x88000000, 0xcc000000 }, ((GradientDrawable) overlay.gradient.getBackground()).getColors());
		assertEquals(0.5f, ((GradientDrawable) overlay.gradient.getBackground()).getGradientCenterX(), 0);
		assertEquals(0.5f, ((GradientDrawable) overlay.gradient.getBackground()).getGradientCenterY(), 0);
	}

	/**
	 * Samples the animation at the given time in ms and returns the 3x3 matrix in Matrix index
	 * order, so callers can read MTRANS_X or MTRANS_Y.
	 */
	static float[] at(Animation animation, long time) {
		Transformation t = new Transformation();
		animation.getTransformation(time, t);
		float[] values = new float[9];
		t.getMatrix().getValues(values);
		return values;
	}

	@Test
	public void animationsFollowTypeAndOrientationAndTellTheEnd() {
		WebViewContainer container = new WebViewContainer(host, activity, "");
		// The 200x100 size sets the slide distances below: a full width of 200 on x when the
		// display is turned, and a full height of 100 on y when it is not.
		container.layout(0, 0, 200, 100);
		AnimationConfig config = new AnimationConfig();
		config.viewHost = container;
		List<AnimationConfig> ended = new ArrayList<AnimationConfig>();
		shadowOf(((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
				.setRotation(Surface.ROTATION_90);
		AnimationHelper.show(AnimationType.CBAnimationTypeSlideFromBottom, config, ended::add);
		// Nothing is attached until a global layout is dispatched, because show waits for the
		// layout before it starts the animation.
		assertNull(container.getAnimation());
		container.getViewTreeObserver().dispatchOnGlobalLayout();
		Animation slide = container.getAnimation();
		slide.initialize(200, 100, 200, 100);
		// turned a quarter, the bottom is at the left
		assertEquals(-200, at(slide, 0)[Matrix.MTRANS_X], 0.01);
		assertEquals(0, at(slide, 600)[Matrix.MTRANS_X], 0.01);
		// By 600 ms the slide has ended and has handed back the same config exactly once.
		assertEquals(List.of(config), ended);

		shadowOf(((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
				.setRotation(Surface.ROTATION_0);
		// A null end callback is accepted.
		AnimationHelper.showReversed(AnimationType.CBAnimationTypeSlideFromTop, config, null);
		Animation hide = container.getAnimation();
		hide.initialize(200, 100, 200, 100);
		// Sampled at 0 first so that the animation's start is taken as time 0 and the 600 ms
		// sample is measured from it.
		at(hide, 0);
		assertEquals(-100, at(hide, 600)[Matrix.MTRANS_Y], 0.01);

		// Indexed by ordinal, each entry is the number of animations in that type's reversed set.
		// Reordering or adding AnimationType values means updating this array.
		int[] counts = { 1, 4, 2, 4, 2, 2 };
		for (AnimationType type : AnimationType.values()) {
			AnimationHelper.showReversed(type, config, null);
			assertEquals(type.name(), counts[type.ordinal()], ((AnimationSet) container.getAnimation()).getAnimations().size());
		}
	}

	@Test
	public void clicksOpenWhereTheServerSends() throws Exception {
		try (LocalServer server = new LocalServer(exchange -> {
			if (exchange.getRequestURI().getPath().equals("/moved")) {
				exchange.getResponseHeaders().add("Location", "http://example.test/target");
				LocalServer.reply(exchange, 302, new byte[0]);
			} else {
				LocalServer.reply(exchange, 200, "page".getBytes());
			}
		})) {
			List<String> heard = new ArrayList<String>();
			UrlClickHandler handler = UrlClickHandler.create(heard::add);
			// In order: a 302 is followed to its Location, a 200 page opens at its own URL, a
			// non-http URL passes through unchanged, and an unparsable URL starts nothing, so null
			// is expected.
			String[][] clicks = { { server.url() + "/moved", "http://example.test/target" },
					{ server.url() + "/page", server.url() + "/page" }, { "market://details?id=x", "market://details?id=x" },
					{ "http://bad url", null } };
			for (String[] click : clicks) {
				handler.handleClick(click[0], activity);
				// Taking the next started activity consumes it, so each pass sees only the intent
				// from its own click.
				Intent intent = shadowOf(activity).getNextStartedActivity();
				assertEquals(click[1], intent == null ? null : intent.getDataString());
				assertTrue(intent == null || Intent.ACTION_VIEW.equals(intent.getAction()));
			}
			// The listener hears only the three clicks that opened something, in click order.
			assertEquals(List.of("http://example.test/target", server.url() + "/page", "market://details?id=x"), heard);
		}
		assertTrue(ConnectivityChecker.isOnline());
		// With no active network info, isOnline turns false.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(ConnectivityChecker.isOnline());
	}
}

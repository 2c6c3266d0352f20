/*
 * Builds the game and ad runtime in onCreate: the Engine with a FrameLayout container, settings
 * with the locale string, resource lookup, ad state and SDK context, sounds, renderer and
 * registries, then the GameView and a banner ad. onResume and onPause switch the view, ad state,
 * sounds and ads together, and back presses go to the active ad first.
 */
package jp.co.welrenix.mraahhlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ads.sdk.SdkContext;

import jp.co.welrenix.ads.AdManager;
import jp.co.welrenix.core.AppAdState;
import jp.co.welrenix.core.Engine;
import jp.co.welrenix.core.ItemRegistry;
import jp.co.welrenix.core.ResourceLookup;
import jp.co.welrenix.core.Settings;
import jp.co.welrenix.core.SoundManager;
import jp.co.welrenix.core.SpriteRenderer;

public class MainActivity extends Activity {
	// 1: music, 2: effect, 4: loops
	static final int[] SOUND_FLAGS = {
		5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2
	};

	GameView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// AdLoader clears this flag while an ad page is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FrameLayout container = new FrameLayout(this);
		// Built first so Engine.instance is set before the rest of this setup runs.
		new Engine(this, container);

		Settings settings = new Settings() {
		};
		settings.locale = getString(R.string.lang);
		Settings.setInstance(settings);
		ResourceLookup.setInstance(new GameResourceLookup(this));
		AppAdState.setInstance(new AppAdState() {
		});
		SdkContext.initialize(this);

		SoundManager.createInstance();
		SoundManager.getInstance().initSounds(SOUND_FLAGS, SOUND_FLAGS.length);
		SoundManager.getInstance().createSoundPool();
		// Only entries with the effect bit load now: index 0, 5 for music and loop, is skipped and
		// indices 1 to 24 load.
		for (int i = 0; i < SOUND_FLAGS.length; i++) {
			if ((SOUND_FLAGS[i] & 2) != 0) {
				SoundManager.getInstance().loadSound(i);
			}
		}
		SpriteRenderer.create();
		ItemRegistry.create();
		// Built only for its constructor, which registers it as the AdBase instance.
		new GameAdBase();
		// GameCore must exist before the surface gets a size, since GameRenderer.onSurfaceChanged
		// reads it.
		GameCore.create();

		view = new GameView(this);
		// The container is also Engine's overlay, so ad views AdLoader adds there lie over the
		// game view.
		container.addView(view);
		setContentView(container);

		AdManager.initialize();
		AdManager.getInstance().createBanner();
		AdManager.getInstance().loadAd(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
		AppAdState.getInstance().setEnabled(true);
		SoundManager.getInstance().resumeLooping();
		AdManager.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		// Mirrors onResume step by step.
		AppAdState.getInstance().setEnabled(false);
		SoundManager.getInstance().stopAll();
		AdManager.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SoundManager.getInstance().release();
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs only when the engine did not consume the press.
		if (!Engine.getInstance().onBackPressed()) {
			super.onBackPressed();
		}
	}
}

package jp.co.welrenix.mraahhlite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import gl.RecordingGL10;

/** The app as Robolectric starts it, with its renderer driven on a surface through the GL10 stand-in. */
public class StartedApp {
	public final ActivityController<MainActivity> controller;
	public final RecordingGL10 gl = new RecordingGL10();

	public StartedApp(int width, int height) {
		// background tasks run at once; their results still reach the UI thread through its looper
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A width of 0 or less leaves the renderer without a surface size.
		if (width > 0) {
			renderer().onSurfaceCreated(gl.gl, null);
			renderer().onSurfaceChanged(gl.gl, width, height);
		}
	}

	public MainActivity activity() {
		return controller.get();
	}

	GameRenderer renderer() {
		return activity().view.renderer;
	}

	public void frame() {
		renderer().onDrawFrame(gl.gl);
	}

	/**
	 * This runs the tasks queued on the main looper, such as the results of background tasks.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

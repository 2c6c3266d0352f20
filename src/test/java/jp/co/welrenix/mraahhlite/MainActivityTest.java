package jp.co.welrenix.mraahhlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import gl.RecordingGL10;
import jp.co.welrenix.core.Engine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void starts() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		RecordingGL10 gl = new RecordingGL10();
		activity.view.renderer.onSurfaceCreated(gl.gl, null);
		activity.view.renderer.onSurfaceChanged(gl.gl, 1280, 720);
		activity.view.renderer.onDrawFrame(gl.gl);
		System.out.println(gl);
		controller.pause().resume().pause().stop().destroy();
		assertEquals(960, Engine.getInstance().screenWidth);
	}
}

/*
 * Renderer that stores the GL handle on Engine, and on each size change works out the drawing area
 * and readies SpriteRenderer before setting Engine state to 1. Each frame clears the screen and
 * hands queued alerts to the main-thread handler.
 */
package jp.co.welrenix.mraahhlite;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.welrenix.core.Engine;
import jp.co.welrenix.core.SpriteRenderer;

class GameRenderer implements GLSurfaceView.Renderer {
	final Context context;

	GameRenderer(Context context) {
		this.context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Engine.getInstance().gl = gl;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Engine engine = Engine.getInstance();
		engine.gl = gl;
		GameCore.getInstance().setSize(width);
		// Other screen types draw into a centered 960-wide area
		engine.screenWidth = GameCore.getInstance().screenType == 200 ? width : 960;
		engine.screenHeight = height;
		// Width 1280 gives screenWidth 960 and viewportX 160; width 800 gives 800 and 0.
		engine.viewportX = (width - engine.screenWidth) / 2;
		engine.viewportY = 0;
		engine.viewportWidth = engine.screenWidth;
		engine.viewportHeight = height;
		engine.offsetX = engine.viewportX;
		engine.offsetY = 0;
		engine.scaleX = engine.baseWidth = engine.screenWidth;
		engine.scaleY = engine.baseHeight = height;
		SpriteRenderer.getInstance().initialize();
		SpriteRenderer.getInstance().resetScale();
		// state is set only after the fields and SpriteRenderer are ready.
		engine.state = 1;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		SpriteRenderer.getInstance().clearScreen();
		Engine engine = Engine.getInstance();
		while (!engine.alerts.isEmpty()) {
			// Alerts leave in queue order, and running them through the handler keeps dialog work
			// off the GL thread.
			engine.getHandler().post((Runnable) engine.alerts.remove(0));
		}
	}
}

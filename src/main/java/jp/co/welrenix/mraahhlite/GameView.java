/*
 * Sets up an OpenGL view that draws with a GameRenderer and passes touch input to the GameCore
 * singleton. Touches are dropped while the Engine state is 0. Otherwise each press, release or
 * drag is sent to onTouch with code 0, 2 or 1, the pointer id, and y unchanged. Unless screenType
 * is 200, x is first shifted into the centered 960-wide area.
 */
package jp.co.welrenix.mraahhlite;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;
import jp.co.welrenix.core.Engine;

class GameView extends GLSurfaceView {
	GameRenderer renderer;

	GameView(Context context) {
		super(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// This setter exists only from API 11 on, so older devices skip it.
			setPreserveEGLContextOnPause(true);
		}
		renderer = new GameRenderer(context);
		setRenderer(renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(Engine.getInstance().getState() == 0) {
			return true;
		}
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		final int index;
		int x;
		int y;
		switch(action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN:
			index = event.getActionIndex();
			x = (int)event.getX(index);
			// Other screen types draw into a centered 960-wide area
			if(GameCore.getInstance().screenType != 200) {
				// For example, a width of 1280 gives a shift of 160, so a raw x of 160 becomes 0.
				x -= (GameCore.getInstance().getWidth() - 960) / 2;
			}
			GameCore.getInstance().onTouch(0, x, (int)event.getY(index), event.getPointerId(index));
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			index = event.getActionIndex();
			x = (int)event.getX(index);
			if(GameCore.getInstance().screenType != 200) {
				x -= (GameCore.getInstance().getWidth() - 960) / 2;
			}
			GameCore.getInstance().onTouch(2, x, (int)event.getY(index), event.getPointerId(index));
			break;
		case MotionEvent.ACTION_MOVE:
			// A move event carries every active pointer, so each one is reported.
			for(int i = 0; i < event.getPointerCount(); i++) {
				x = (int)event.getX(i);
				if(GameCore.getInstance().screenType != 200) {
					x -= (GameCore.getInstance().getWidth() - 960) / 2;
				}
				GameCore.getInstance().onTouch(1, x, (int)event.getY(i), event.getPointerId(i));
			}
			break;
		}
		// The event is always consumed.
		return true;
	}
}

/*
 * Holds the screen width, a screen type derived from it, and the last touch point and pressed
 * state per pointer id; create must run before getInstance.
 */
package jp.co.welrenix.mraahhlite;

import java.util.HashMap;

import jp.co.welrenix.core.Point;

class GameCore {
	static GameCore instance;
	int screenType;
	int width;
	final HashMap<Integer, Point> touches = new HashMap<Integer, Point>();
	final HashMap<Integer, Boolean> pressed = new HashMap<Integer, Boolean>();

	static GameCore getInstance() {
		return instance;
	}

	static void create() {
		instance = new GameCore();
	}

	int getWidth() {
		return width;
	}

	void setSize(int width) {
		this.width = width;
		// 960 or less gives type 200, for example 720; 1080 gives 0.
		screenType = width <= 960 ? 200 : 0;
	}

	// type: 0 down, 1 move, 2 up
	void onTouch(int type, int x, int y, int pointerId) {
		Point point = new Point();
		point.x = x;
		point.y = y;
		touches.put(pointerId, point);
		// Entries stay after release, with pressed false.
		pressed.put(pointerId, type != 2);
	}
}

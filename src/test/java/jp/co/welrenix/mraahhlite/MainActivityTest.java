/*
 * Robolectric tests that start the activity through StartedApp, which drives the renderer with a
 * recording GL10 so the GL calls it makes can be read back. They check where the view sits, how
 * the viewport fits the surface, how touches map into game coordinates, what back does, and that
 * the id classes match the generated R classes. GameCore and Engine are read through getInstance
 * after each start, so every check sees whatever the latest StartedApp left in them.
 */
package jp.co.welrenix.mraahhlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.welrenix.core.Engine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void starts() throws Exception {
		StartedApp app = new StartedApp(1280, 720);
		for (int i = 0; i < 3; i++) {
			app.frame();
		}
		Engine engine = Engine.getInstance();
		assertSame(engine.getContainer(), app.activity().view.getParent());
		System.out.println("screen type " + GameCore.getInstance().screenType + ", viewport " + engine.viewportX + ","
				+ engine.viewportY + "," + engine.viewportWidth + "," + engine.viewportHeight);
		System.out.println("GL calls " + app.gl);
		System.out.println("banner shown: " + (engine.getContainer().getChildCount() > 1));
		// Runs the rest of the lifecycle so that pausing, resuming and tearing down after drawn
		// frames is exercised too.
		app.controller.pause().resume().pause().stop().destroy();

		assertSameIds(ImageIds.class, R.drawable.class);
		assertSameIds(SoundIds.class, R.raw.class);
		assertSameIds(StringIds.class, R.string.class);
	}

	/**
	 * Each public field in ids must hold the same int as the same-named field in r.
	 */
	static void assertSameIds(Class<?> ids, Class<?> r) throws Exception {
		for (Field field : ids.getFields()) {
			assertEquals(field.getName(), field.getInt(null), r.getField(field.getName()).getInt(null));
		}
		// The count check catches names in r that ids lacks, which the loop alone would miss.
		assertEquals(ids.getFields().length, r.getFields().length);
	}

	@Test
	public void centresTheGameOnWideSurfacesAndFillsNarrowOnes() {
		StartedApp app = new StartedApp(1280, 720);
		// On 1280x720 the 960-wide game is centred: (1280 - 960) / 2 = 160 on each side, at full
		// height.
		assertArrayEquals(new Object[] { 160, 0, 960, 720 }, app.gl.last("glViewport"));
		assertArrayEquals(new Object[] { 0f, 960f, 720f, 0f, -1f, 1f }, app.gl.last("glOrthof"));
		// Drops the setup calls so the list holds only what one frame issues.
		app.gl.clear();
		app.frame();
		assertEquals(Arrays.asList("glClearColorx", "glClear"), app.gl.names);

		app = new StartedApp(800, 480);
		assertEquals(200, GameCore.getInstance().screenType);
		assertArrayEquals(new Object[] { 0, 0, 800, 480 }, app.gl.last("glViewport"));
		assertArrayEquals(new Object[] { 0f, 800f, 480f, 0f, -1f, 1f }, app.gl.last("glOrthof"));
	}

	/**
	 * xy holds x,y pairs, one per pointer; each pointer's id is its index.
	 */
	static MotionEvent event(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[i * 2];
			coords[i].y = xy[i * 2 + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Ends with pointer 1 lifted and pointer 0 still down at 310,110.
	 */
	static void touch(GameView view) {
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300, 100));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300,
				100, 500, 200));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 310, 110, 500, 200));
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 310,
				110, 520, 220));
	}

	@Test
	public void touchesReachGameCoreInGameCoordinates() {
		// A zero width skips the surface setup, so no viewport is known yet and touches are not
		// recorded.
		StartedApp app = new StartedApp(0, 0);
		touch(app.activity().view);
		assertTrue(GameCore.getInstance().touches.isEmpty());

		app.renderer().onSurfaceChanged(app.gl.gl, 1280, 720);
		touch(app.activity().view);
		GameCore core = GameCore.getInstance();
		// 310 - 160 offset = 150; y needs no shift because the viewport starts at 0.
		assertEquals(150, core.touches.get(0).x);
		assertEquals(110, core.touches.get(0).y);
		assertTrue(core.pressed.get(0));
		assertEquals(360, core.touches.get(1).x);
		assertEquals(220, core.touches.get(1).y);
		// Pointer 1 was lifted last, so its final position 520,220 is kept but marked not pressed.
		assertFalse(core.pressed.get(1));

		app.renderer().onSurfaceChanged(app.gl.gl, 800, 480);
		touch(app.activity().view);
		// With an 800x480 viewport at 0,0 the raw x values pass through unchanged.
		assertEquals(310, core.touches.get(0).x);
		assertEquals(520, core.touches.get(1).x);
		// a move carries every finger
		app.activity().view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 330, 130, 540, 240));
		assertEquals(330, core.touches.get(0).x);
		assertEquals(540, core.touches.get(1).x);
	}

	@Test
	public void theBackKeyWithoutAPageGoesToTheActivity() {
		StartedApp app = new StartedApp(800, 480);
		app.activity().onBackPressed();
		assertTrue(app.activity().isFinishing());
	}

	@Test
	public void setValuesKeepsTheIndexItIsGiven() {
		ValueHolder holder = new ValueHolder();
		// The index is passed second, after the count.
		holder.setValues(5, 2);
		assertEquals(5, holder.count);
		assertEquals(2, holder.index);
	}
}

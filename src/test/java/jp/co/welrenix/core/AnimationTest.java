package jp.co.welrenix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gl.RecordingGL10;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class AnimationTest {
	RecordingGL10 gl;
	Texture texture = new Texture();

	@Before
	public void start() {
		// An 800x480 screen. The recorder keeps each GL call's name and arguments.
		gl = new StartedApp(800, 480).gl;
		assertTrue(texture.load("img000", "frames.csv"));
	}

	@Test
	public void aTextureIsUploadedWithItsFrames() {
		assertEquals(1, texture.id);
		assertArrayEquals(new Object[] { GL10.GL_TEXTURE_2D, 1 }, gl.last("glBindTexture"));
		Object[] image = gl.last("glTexImage2D");
		// The 64x64 image goes up as RGBA bytes at level 0.
		assertEquals(Arrays.asList(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, 64, 64, 0, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE),
				Arrays.asList(image).subList(0, 8));
		assertEquals(2, texture.frames.length);
		// Frame 1 starts 32 rows down, so the frames are stacked 64x32 halves.
		assertEquals(32, texture.getFrame(1).y);
		assertEquals(64, texture.getFrame(0).width);
		// A missing image does not load.
		assertFalse(new Texture().load("nothing", null));
	}

	Animation2 load() {
		Animation2 animation = new Animation2();
		assertTrue(animation.load("anim.csv"));
		animation.setTextures(new Texture[] { texture });
		return animation;
	}

	// what the cells of the last drawWith sent: vertices, texture coordinates, blend functions, colours
	List<Object> drawn() {
		List<Object> calls = new ArrayList<Object>();
		for (int i = 0; i < gl.names.size(); i++) {
			String name = gl.names.get(i);
			Object[] args = gl.args.get(i);
			if (name.equals("glVertexPointer")) {
				// Only the first four x,y pairs are taken, the cell's corners.
				calls.add(Arrays.toString(Arrays.copyOf((short[]) args[3], 8)));
			} else if (name.equals("glTexCoordPointer")) {
				calls.add(Arrays.toString((int[]) args[3]));
			} else if (name.equals("glBlendFunc") || name.equals("glColor4f")) {
				calls.add(Arrays.toString(args));
			}
		}
		// Clears the recorder, so each call sees only the draw since the last one.
		gl.clear();
		return calls;
	}

	@Test
	public void cellsFollowTheirParentAndTheKeys() {
		Animation2 animation = load();
		Timeline timeline = new Timeline();
		assertTrue(timeline.load("timeline.csv"));
		SpriteRenderer renderer = SpriteRenderer.getInstance();

		animation.applyFrame(timeline, 0);
		gl.clear();
		renderer.drawWith(animation, 100, 200);
		// the child (lower depth) first: half the parent's width, anchored at its centre, added blending, half opacity
		assertEquals(Arrays.asList("[770, 1]", "[1.0, 1.0, 1.0, 0.5019608]", "[85, 170, 85, 202, 101, 170, 101, 202]",
				"[0, 32768, 0, 65536, 32768, 32768, 32768, 65536]",
				"[1, 771]", "[1.0, 1.0, 1.0, 1.0]", "[100, 200, 100, 232, 164, 200, 164, 232]",
				"[0, 0, 0, 32768, 65536, 0, 65536, 32768]"), drawn());
		// After drawing, the renderer is left with source-alpha blending and full tint.
		assertEquals(GL10.GL_SRC_ALPHA, renderer.blendSrc);
		assertEquals(255, renderer.tintAlpha);

		animation.applyFrame(timeline, 5);
		renderer.drawWith(animation, 0, 0);
		// the parent moved right by 50 and took its child along; the child faded and stepped to frame 0
		assertEquals(Arrays.asList("[770, 1]", "[1.0, 1.0, 1.0, 0.2509804]",
				"[35, -30, 35, 2, 67, -30, 67, 2]", "[0, 0, 0, 32768, 65536, 0, 65536, 32768]",
				"[1, 771]", "[1.0, 1.0, 1.0, 1.0]", "[50, 0, 50, 32, 114, 0, 114, 32]",
				"[0, 0, 0, 32768, 65536, 0, 65536, 32768]"), drawn());

		int[][] expected = {
				// time, translateX of the parent, scale of the child, rotation of the parent, alpha scale and frame offset of the child
				{ 0, 0, 100, 0, 255, 0 }, { 5, 50, 100, 0, 128, -1 }, { 15, 50, 100, 12, 0, -1 }, { 25, 50, 200, 90, 0, -1 },
				{ 35, 50, 200, 90, 0, -1 }, { 40, 0, 200, 90, 0, -1 } };
		for (int[] row : expected) {
			animation.applyFrame(timeline, row[0]);
			assertArrayEquals("at " + row[0], row, new int[] { row[0], animation.cells[0].translateX,
					animation.cells[1].scaleX, animation.cells[0].rotationOffset, animation.cells[1].alphaScale,
					animation.cells[1].frameOffset });
		}
		animation.applyFrame(timeline, 20);
		renderer.drawWith(animation, 0, 0);
		// turned a quarter: the parent's x runs down the screen
		assertEquals("[0, 0, -32, 0, 0, 64, -32, 64]", drawn().get(6));
	}

	@Test
	public void aDepthTrackChangesTheDrawOrder() {
		Animation2 animation = load();
		Timeline timeline = new Timeline();
		assertTrue(timeline.load("depth.csv"));
		animation.applyFrame(timeline, 0);
		// the child's key puts it at depth 9, deeper than its parent's 1: the parent is drawn first
		assertArrayEquals(new int[] { 0, 1 }, animation.drawOrder);
		gl.clear();
		SpriteRenderer.getInstance().drawWith(animation, 100, 200);
		// Entry 2 is the first cell's corners, the parent at the draw position.
		assertEquals("[100, 200, 100, 232, 164, 200, 164, 232]", drawn().get(2));
		// Without a timeline the cells fall back to their own depths, and the child draws first
		// again.
		animation.applyFrame(null, 0);
		assertArrayEquals(new int[] { 1, 0 }, animation.drawOrder);
	}

	@Test
	public void aMissingTableDoesNotLoad() {
		assertFalse(new Animation2().load("missing.csv"));
		assertFalse(new Timeline().load("missing.csv"));
	}
}

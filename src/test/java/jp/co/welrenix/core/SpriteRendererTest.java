/*
 * Tests SpriteRenderer as it turns shape and texture draws into GL10 calls. The RecordingGL10 from
 * an 800x480 StartedApp logs every call, so assertions read the arguments of the last call of a
 * name. Vertices are short arrays, and texture coordinates are fixed-point ints where 65536 is
 * 1.0. The @Before builds a texture by hand: a 64x32 image in a 64x64 texture with two frames, the
 * second 32x32 at y 32.
 */
package jp.co.welrenix.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gl.RecordingGL10;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class SpriteRendererTest {
	RecordingGL10 gl;
	SpriteRenderer renderer;
	Texture tex = new Texture();

	@Before
	public void start() {
		gl = new StartedApp(800, 480).gl;
		renderer = SpriteRenderer.getInstance();
		tex.id = 7;
		tex.width = 64;
		tex.height = 32;
		tex.textureWidth = 64;
		tex.textureHeight = 64;
		Texture.Frame frame = new Texture.Frame();
		frame.y = 32;
		frame.width = 32;
		frame.height = 32;
		tex.frames = new Texture.Frame[] { new Texture.Frame(), frame };
	}

	String vertices(int count) {
		// The vertex array can be longer than the shape drawn, so only the first count x,y pairs
		// are compared.
		return Arrays.toString(Arrays.copyOf((short[]) gl.last("glVertexPointer")[3], count * 2));
	}

	String texCoords() {
		return Arrays.toString((int[]) gl.last("glTexCoordPointer")[3]);
	}

	@Test
	public void shapesTakeTheOriginColourTransformAndScale() {
		renderer.setOrigin(10, 20);
		renderer.setColorRgba(255, 0, 0, 51);
		renderer.drawRect(1, 2, 30, 40);
		// Rect (1,2,30,40) at origin (10,20) gives corners 11..41 by 22..62, in strip order:
		// top-left, bottom-left, top-right, bottom-right.
		assertEquals("[11, 22, 11, 62, 41, 22, 41, 62]", vertices(4));
		assertArrayEquals(new Object[] { GL10.GL_TRIANGLE_STRIP, 0, 4 }, gl.last("glDrawArrays"));
		// The fill colour is scaled to 0..1, so an alpha of 51 becomes 0.2.
		assertArrayEquals(new Object[] { 1f, 0f, 0f, 0.2f }, gl.last("glColor4f"));
		assertArrayEquals(new Object[] { GL10.GL_TEXTURE_2D }, gl.last("glDisable"));

		renderer.drawLine(0, 0, 5, 6);
		assertEquals("[10, 20, 15, 26]", vertices(2));
		assertArrayEquals(new Object[] { GL10.GL_LINES, 0, 2 }, gl.last("glDrawArrays"));

		renderer.drawFan(new int[] { 0, 10, 10 }, new int[] { 0, 0, 10 }, 3);
		assertEquals("[10, 20, 20, 20, 20, 30]", vertices(3));
		assertArrayEquals(new Object[] { GL10.GL_TRIANGLE_FAN, 0, 3 }, gl.last("glDrawArrays"));

		Matrix m = new Matrix();
		m.setTranslation(100, 0);
		renderer.setTransform(m);
		renderer.drawRect(0, 0, 1, 1);
		// The translation of 100 adds to x on top of the origin. resetTransform removes it and
		// keeps the origin.
		assertEquals("[110, 20, 110, 21, 111, 20, 111, 21]", vertices(4));
		renderer.resetTransform();
		renderer.drawRect(0, 0, 1, 1);
		assertEquals("[10, 20, 10, 21, 11, 20, 11, 21]", vertices(4));

		renderer.setScale(50);
		// Scale 50 halves the 800x480 projection to 400x240, with y growing downward.
		assertArrayEquals(new Object[] { 0f, 400f, 240f, 0f, -1f, 1f }, gl.last("glOrthof"));
	}

	@Test
	public void texturesAlignAndTakeTheirFramesAndRegions() {
		renderer.drawTextureFlags(tex, 100, 100, 1 | 4);
		// Flags 1|4 centre the 64x32 image on (100,100): 100-32=68 and 100-16=84.
		assertEquals("[68, 84, 68, 116, 132, 84, 132, 116]", vertices(4));
		// v runs to 32768 because the 32-high image fills half of the 64-high texture.
		assertEquals("[0, 0, 0, 32768, 65536, 0, 65536, 32768]", texCoords());
		assertArrayEquals(new Object[] { GL10.GL_TEXTURE_2D, 7 }, gl.last("glBindTexture"));
		// textures take the tint, not the fill colour
		assertArrayEquals(new Object[] { 1f, 1f, 1f, 1f }, gl.last("glColor4f"));
		renderer.drawTextureFlags(tex, 100, 100, 2 | 8);
		// Flags 2|8 put the right and bottom edges on the point: 100-64=36 and 100-32=68.
		assertEquals("[36, 68, 36, 100, 100, 68, 100, 100]", vertices(4));

		renderer.drawTextureFrameAt(tex, 0, 0, 1);
		assertEquals("[0, 0, 0, 32, 32, 0, 32, 32]", vertices(4));
		// Frame 1 draws at its own 32x32 size, with v from y 32 to 64, which is 32768 to 65536.
		assertEquals("[0, 32768, 0, 65536, 32768, 32768, 32768, 65536]", texCoords());

		renderer.drawTextureRegion(tex, 5, 5, 16, 0, 8, 8);
		assertEquals("[5, 5, 5, 13, 13, 5, 13, 13]", vertices(4));
		// Region x 16, width 8 gives u 16/64 to 24/64, which is 16384 to 24576; height 8 gives v 0
		// to 8192.
		assertEquals("[16384, 0, 16384, 8192, 24576, 0, 24576, 8192]", texCoords());
	}

	@Test
	public void rotationModesReorderTheCorners() {
		// Each mode reorders the corners of the same 20x10 quad; mode 6 gives the same order as
		// mode 0.
		String[] expected = { "[0, 0, 0, 10, 20, 0, 20, 10]", "[20, 0, 20, 10, 0, 0, 0, 10]",
				"[0, 10, 0, 0, 20, 10, 20, 0]", "[20, 10, 20, 0, 0, 10, 0, 0]", "[0, 20, 10, 20, 0, 0, 10, 0]",
				"[10, 0, 0, 0, 10, 20, 0, 20]", "[0, 0, 0, 10, 20, 0, 20, 10]" };
		for (int mode = 0; mode < expected.length; mode++) {
			renderer.setRotation(mode);
			renderer.drawTextureFrameRotated(tex, 0, 0, 20, 10, 0, 0, 64, 32);
			assertEquals("mode " + mode, expected[mode], vertices(4));
		}
	}

	@Test
	public void blendModesReachTheGl() {
		renderer.setOpacity(128);
		renderer.drawTextureNatural(tex, 0, 0);
		// normal blending draws textures premultiplied
		assertArrayEquals(new Object[] { GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA }, gl.last("glBlendFunc"));
		// 128/255 is 0.5019608, and premultiplying puts it on all four channels.
		assertArrayEquals(new Object[] { 0.5019608f, 0.5019608f, 0.5019608f, 0.5019608f }, gl.last("glColor4f"));
		renderer.drawRect(0, 0, 1, 1);
		assertArrayEquals(new Object[] { GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA }, gl.last("glBlendFunc"));

		// Each row is mode, source and destination factors. The other modes keep white with the
		// opacity only on alpha, and modes 2 and 4 share one pair of factors.
		int[][] modes = { { 1, GL10.GL_SRC_ALPHA, GL10.GL_ONE }, { 3, GL10.GL_ZERO, GL10.GL_SRC_COLOR },
				{ 4, GL10.GL_ONE_MINUS_DST_COLOR, GL10.GL_ONE }, { 2, GL10.GL_ONE_MINUS_DST_COLOR, GL10.GL_ONE } };
		for (int[] mode : modes) {
			renderer.setBlendMode(mode[0]);
			renderer.drawTextureNatural(tex, 0, 0);
			assertArrayEquals("mode " + mode[0], new Object[] { mode[1], mode[2] }, gl.last("glBlendFunc"));
			assertArrayEquals(new Object[] { 1f, 1f, 1f, 0.5019608f }, gl.last("glColor4f"));
		}
	}
}

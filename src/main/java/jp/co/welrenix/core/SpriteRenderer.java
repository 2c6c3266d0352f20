/*
 * Draws sprites, filled rectangles, lines and polygon fans through the OpenGL ES 1.x fixed
 * pipeline held by Engine.instance, using one shared renderer that create builds and getInstance
 * returns. initialize must run once a GL context exists, because it allocates the direct buffers
 * that every draw call fills. Each draw call adds the current offset to its coordinates, writes
 * the corner positions into the shared vertices array, applies the optional affine transform,
 * copies the result into native-order buffers and calls glDrawArrays. Textured draws take their
 * color from the tint fields, while untextured draws use the separate red/green/blue/alpha fill
 * color. Blend mode, rotation, transform and colors persist between calls until they are changed.
 */
package jp.co.welrenix.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteRenderer {
	static SpriteRenderer instance;

	/**
	 * Percentage used by setScale: the projection spans the screen size times scale/100.
	 */
	float scale;
	/**
	 * Added to every incoming coordinate before the transform is applied; setOrigin sets these.
	 */
	int offsetX;
	int offsetY;
	float originX;
	float originY;
	/**
	 * Affine matrix whose first six values form a 2x3 row-major transform; when null, positions
	 * are drawn unchanged.
	 */
	Matrix transform;
	/**
	 * GL blend factors chosen by setBlendMode and passed to glBlendFunc on each draw.
	 */
	int blendSrc;
	int blendDst;

	/**
	 * Fill color for drawRect, drawLine and drawFan, on a 0-255 scale that each draw divides by
	 * 255 for glColor4f.
	 */
	int red, green, blue, alpha;

	/**
	 * Shared scratch array of x,y pairs holding at most 16 vertices; values are cast to short, so
	 * coordinates must stay within -32768..32767.
	 */
	short[] vertices = new short[32];
	float[] scratchFloats = new float[32];
	int[] colors = new int[64];
	/**
	 * Four u,v pairs, converted to 16.16 fixed point before each textured draw.
	 */
	int[] texCoords = new int[8];

	/**
	 * Direct buffers that initialize allocates; they stay null until then, so no draw call works
	 * before initialize.
	 */
	ShortBuffer vertexBuffer;
	FloatBuffer scratchFloatBuffer;
	IntBuffer colorBuffer;
	IntBuffer texCoordBuffer;

	public static void create() {
		instance = new SpriteRenderer();
	}

	public static SpriteRenderer getInstance() {
		return instance;
	}

	public void initialize() {
		Engine.instance.gl.glViewport(Engine.instance.viewportX, Engine.instance.viewportY,
				Engine.instance.viewportWidth, Engine.instance.viewportHeight);

		// GL_MODULATE multiplies each texel by the glColor4f tint, so white tint draws textures
		// unchanged; textured draws switch to GL_ADD only while useTexEnv is 1.
		Engine.instance.gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		Engine.instance.gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		Engine.instance.gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Blending stays enabled for every draw; each draw call sets its own glBlendFunc.
		Engine.instance.gl.glEnable(GL10.GL_BLEND);

		ByteBuffer byteBuf;
		// Two bytes per short and four per float or int; native order is required because GL reads
		// the buffer memory directly.
		byteBuf = ByteBuffer.allocateDirect(vertices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asShortBuffer();

		byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		scratchFloatBuffer = byteBuf.asFloatBuffer();

		byteBuf = ByteBuffer.allocateDirect(colors.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asIntBuffer();

		byteBuf = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuf.asIntBuffer();

		// Defaults: no offset, normal alpha blending, no transform, opaque black fill and opaque
		// white tint. The projection is not set here; call setScale or resetScale afterwards.
		setOrigin(0, 0);
		setBlendMode(0);
		resetTransform();
		setColorRgba(0, 0, 0, 255);
		setTintColor(255, 255, 255, 255);
	}

	/**
	 * Read only by drawTextureFrameRotated and the wrappers that call it; drawTextureFlags and
	 * drawTextureQuad ignore it.
	 */
	int rotation;
	int tintRed, tintGreen, tintBlue, tintAlpha;

	/**
	 * Stretches texture region (texX, texY, texW, texH), given in texel pixels, onto a width x
	 * height box at (x, y) as a four-vertex triangle strip. The default corner order is top-left,
	 * bottom-left, top-right, bottom-right, matching the texCoords order. Mode 1 mirrors
	 * left-right, mode 2 mirrors top-bottom and mode 3 does both, giving a half turn. Modes 4 and
	 * 5 are quarter turns in opposite directions and draw a box height wide and width tall.
	 */
	public void drawTextureFrameRotated(Texture tex, int x, int y, int width, int height, int texX, int texY,
			int texW, int texH) {
		x += offsetX;
		y += offsetY;

		// rotation modes 1-5 change the vertex order; any other value draws unrotated
		if (rotation == 1) {
			vertices[0] = (short) (x + width);
			vertices[1] = (short) y;

			vertices[2] = (short) (x + width);
			vertices[3] = (short) (y + height);

			vertices[4] = (short) x;
			vertices[5] = (short) y;

			vertices[6] = (short) x;
			vertices[7] = (short) (y + height);
		} else if (rotation == 2) {
			vertices[0] = (short) x;
			vertices[1] = (short) (y + height);

			vertices[2] = (short) x;
			vertices[3] = (short) y;

			vertices[4] = (short) (x + width);
			vertices[5] = (short) (y + height);

			vertices[6] = (short) (x + width);
			vertices[7] = (short) y;
		} else if (rotation == 3) {
			vertices[0] = (short) (x + width);
			vertices[1] = (short) (y + height);

			vertices[2] = (short) (x + width);
			vertices[3] = (short) y;

			vertices[4] = (short) x;
			vertices[5] = (short) (y + height);

			vertices[6] = (short) x;
			vertices[7] = (short) y;
		} else if (rotation == 4) {
			vertices[0] = (short) x;
			vertices[1] = (short) (y + width);

			vertices[2] = (short) (x + height);
			vertices[3] = (short) (y + width);

			vertices[4] = (short) x;
			vertices[5] = (short) y;

			vertices[6] = (short) (x + height);
			vertices[7] = (short) y;
		} else if (rotation == 5) {
			vertices[0] = (short) (x + height);
			vertices[1] = (short) y;

			vertices[2] = (short) x;
			vertices[3] = (short) y;

			vertices[4] = (short) (x + height);
			vertices[5] = (short) (y + width);

			vertices[6] = (short) x;
			vertices[7] = (short) (y + width);
		} else {
			vertices[0] = (short) x;
			vertices[1] = (short) y;

			vertices[2] = (short) x;
			vertices[3] = (short) (y + height);

			vertices[4] = (short) (x + width);
			vertices[5] = (short) y;

			vertices[6] = (short) (x + width);
			vertices[7] = (short) (y + height);
		}

		// The transform runs after the offset and the corner remapping, so the matrix acts on
		// offset screen positions.
		transformVertices(vertices, 4);

		// clear makes the put write from index 0, and position(0) rewinds so GL reads from the
		// start. Only the first four pairs are drawn.
		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		texCoords[0] = texX;
		texCoords[1] = texY;
		texCoords[2] = texX;
		texCoords[3] = texY + texH;
		texCoords[4] = texX + texW;
		texCoords[5] = texY;
		texCoords[6] = texX + texW;
		texCoords[7] = texY + texH;

		// Converts texel pixels to 16.16 fixed point relative to the allocated texture size: texX
		// 32 on a 128-wide texture gives 65536*32/128 = 16384, which is 0.25. Multiplying before
		// dividing keeps precision, but the int product needs coordinates below 32768.
		for (int i = 0; i < 4; ++i) {
			texCoords[i * 2] = 65536 * texCoords[i * 2] / tex.textureWidth;
			texCoords[i * 2 + 1] = 65536 * texCoords[i * 2 + 1] / tex.textureHeight;
		}

		texCoordBuffer.clear();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);

		// Under GL_ADD the tint is added to the texel color instead of multiplied; the mode is
		// restored after the draw so later draws keep GL_MODULATE.
		if (useTexEnv == 1) {
			Engine.instance.gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
		}

		Engine.instance.gl.glEnable(GL10.GL_TEXTURE_2D);

		// In the default blend mode the draw blends as premultiplied alpha: the source factor is
		// GL_ONE and the tint RGB is pre-scaled by tint alpha. For example, tint (255,128,0,128)
		// yields color (0.502, 0.252, 0, 0.502).
		if (blendSrc == GL10.GL_SRC_ALPHA && blendDst == GL10.GL_ONE_MINUS_SRC_ALPHA) {
			Engine.instance.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			Engine.instance.gl.glColor4f((float) (tintRed * tintAlpha) / 255 / 255, (float) (tintGreen * tintAlpha) / 255 / 255,
					(float) (tintBlue * tintAlpha) / 255 / 255, (float) tintAlpha / 255);
		} else {
			Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
			Engine.instance.gl.glColor4f((float) tintRed / 255, (float) tintGreen / 255, (float) tintBlue / 255,
					(float) tintAlpha / 255);
		}

		Engine.instance.gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.id);
		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		// GL_FIXED matches the 16.16 texCoords and GL_SHORT matches the vertices array.
		Engine.instance.gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoordBuffer);
		Engine.instance.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		if (useTexEnv == 1) {
			Engine.instance.gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		}
	}

	/**
	 * When 1, drawTextureFrameRotated and drawTextureQuad draw under GL_ADD; drawTextureFlags
	 * never reads it.
	 */
	int useTexEnv;

	/**
	 * Draws the whole image at its natural size, anchored by flags. The UVs cover only tex.width x
	 * tex.height of the textureWidth x textureHeight allocation. Rotation and useTexEnv are
	 * ignored, and blendSrc/blendDst are applied directly with the unpremultiplied tint.
	 */
	public void drawTextureFlags(Texture tex, int x, int y, int flags) {
		x += offsetX;
		y += offsetY;

		// flags: 1 = center horizontally, 2 = align right, 4 = center vertically, 8 = align bottom
		if ((flags & 1) != 0) {
			x -= tex.width / 2;
		} else if ((flags & 2) != 0) {
			x -= tex.width;
		}

		if ((flags & 4) != 0) {
			y -= tex.height / 2;
		} else if ((flags & 8) != 0) {
			y -= tex.height;
		}

		vertices[0] = (short) x;
		vertices[1] = (short) y;

		vertices[2] = (short) x;
		vertices[3] = (short) (tex.height + y);

		vertices[4] = (short) (tex.width + x);
		vertices[5] = (short) y;

		vertices[6] = (short) (x + tex.width);
		vertices[7] = (short) (y + tex.height);

		transformVertices(vertices, 4);

		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		texCoords[0] = 0;
		texCoords[1] = 0;
		texCoords[2] = 0;
		texCoords[3] = tex.height;
		texCoords[4] = tex.width;
		texCoords[5] = 0;
		texCoords[6] = tex.width;
		texCoords[7] = tex.height;

		for (int i = 0; i < 4; ++i) {
			texCoords[i * 2] = 65536 * texCoords[i * 2] / tex.textureWidth;
			texCoords[i * 2 + 1] = 65536 * texCoords[i * 2 + 1] / tex.textureHeight;
		}

		texCoordBuffer.clear();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);

		Engine.instance.gl.glEnable(GL10.GL_TEXTURE_2D);

		Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
		Engine.instance.gl.glColor4f((float) tintRed / 255, (float) tintGreen / 255, (float) tintBlue / 255,
				(float) tintAlpha / 255);

		Engine.instance.gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.id);
		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		Engine.instance.gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoordBuffer);
		Engine.instance.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void setColorRgba(int r, int g, int b, int a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	/**
	 * Fills a polygon as a triangle fan around the first vertex, which draws correctly for convex
	 * shapes. vertexCount must not exceed 16, and rawX and rawY need at least vertexCount entries.
	 */
	public void drawFan(int[] rawX, int[] rawY, int vertexCount) {
		for (int i = 0; i < vertexCount; ++i) {
			vertices[i * 2] = (short) (rawX[i] + offsetX);
			vertices[i * 2 + 1] = (short) (rawY[i] + offsetY);
		}

		transformVertices(vertices, vertexCount);

		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		// Texturing is turned off so the fill color alone sets the pixels; the texcoord array
		// state stays enabled but is unused.
		Engine.instance.gl.glDisable(GL10.GL_TEXTURE_2D);
		Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
		Engine.instance.gl.glColor4f((float) red / 255, (float) green / 255, (float) blue / 255,
				(float) alpha / 255);
		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		Engine.instance.gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertexCount);
	}

	/**
	 * Rewrites the first vertexCount pairs in place as x' = v0*x + v1*y + v2 and y' = v3*x + v4*y
	 * + v5, truncating to short. For example, values {2,0,10,0,2,20} map (5,5) to (20,30).
	 */
	void transformVertices(short[] points, int vertexCount) {
		if (transform != null) {
			for (int i = 0; i < vertexCount; ++i) {

				// Both coordinates are read before either is overwritten, so y' is computed from
				// the original x.
				float x = points[i * 2];
				float y = points[i * 2 + 1];

				points[i * 2] = (short) (transform.values[0] * x + transform.values[1] * y + transform.values[2]);
				points[i * 2 + 1] = (short) (transform.values[3] * x + transform.values[4] * y + transform.values[5]);
			}
		}
	}

	/**
	 * Changes only the fill alpha; setOpacity changes the tint alpha used by textured draws.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	/**
	 * Draws one line segment in the fill color.
	 */
	public void drawLine(int x1, int y1, int x2, int y2) {
		x1 += offsetX;
		y1 += offsetY;
		x2 += offsetX;
		y2 += offsetY;

		vertices[0] = (short) x1;
		vertices[1] = (short) y1;
		vertices[2] = (short) x2;
		vertices[3] = (short) y2;

		transformVertices(vertices, 2);

		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		Engine.instance.gl.glDisable(GL10.GL_TEXTURE_2D);
		Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
		Engine.instance.gl.glColor4f((float) red / 255, (float) green / 255, (float) blue / 255,
				(float) alpha / 255);
		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		Engine.instance.gl.glDrawArrays(GL10.GL_LINES, 0, 2);
	}

	/**
	 * Draws the full image at its natural size through the rotated path, so rotation and useTexEnv
	 * apply, unlike drawTexture.
	 */
	public void drawTextureNatural(Texture tex, int x, int y) {
		drawTextureFrameRotated(tex, x, y, tex.width, tex.height, 0, 0, tex.width, tex.height);
	}

	/**
	 * Stretches the frame's region to width x height; frameIndex must be a valid index into
	 * tex.frames.
	 */
	public void drawTextureFrame(Texture tex, int x, int y, int width, int height, int frameIndex) {
		drawTextureFrameRotated(tex, x, y, width, height, tex.frames[frameIndex].x, tex.frames[frameIndex].y, tex
				.frames[frameIndex].width, tex.frames[frameIndex].height);
	}

	/**
	 * Draws the frame at its own size at (x, y).
	 */
	public void drawTextureFrameAt(Texture tex, int x, int y, int frame) {
		drawTextureFrameRotated(tex, x, y, tex.frames[frame].width, tex.frames[frame].height,
				tex.frames[frame].x, tex.frames[frame].y, tex.frames[frame].width, tex.frames[frame].height);
	}

	public void drawTextureSized(Texture tex, int x, int y, int width, int height) {
		drawTextureFrameRotated(tex, x, y, width, height, 0, 0, tex.width, tex.height);
	}

	/**
	 * Draws a texture region at 1:1 scale.
	 */
	public void drawTextureRegion(Texture tex, int x, int y, int texX, int texY, int texW, int texH) {
		drawTextureFrameRotated(tex, x, y, texW, texH, texX, texY, texW, texH);
	}

	/**
	 * Fills an axis-aligned rectangle in the fill color, after the offset and transform.
	 */
	public void drawRect(int x, int y, int width, int height) {
		x += offsetX;
		y += offsetY;

		vertices[0] = (short) x;
		vertices[1] = (short) y;

		vertices[2] = (short) x;
		vertices[3] = (short) (y + height);

		vertices[4] = (short) (x + width);
		vertices[5] = (short) y;

		vertices[6] = (short) (x + width);
		vertices[7] = (short) (y + height);

		transformVertices(vertices, 4);

		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		Engine.instance.gl.glDisable(GL10.GL_TEXTURE_2D);
		Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
		Engine.instance.gl.glColor4f((float) red / 255, (float) green / 255, (float) blue / 255,
				(float) alpha / 255);
		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		Engine.instance.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * Maps a texture region onto any quadrilateral whose four points are given in order around its
	 * edge. Point 1 gets the region's top-left, 2 its bottom-left, 3 its bottom-right and 4 its
	 * top-right. Rotation is ignored.
	 */
	public void drawTextureQuad(Texture tex, int srcX1, int srcY1, int srcX2, int srcY2, int srcX3,
			int srcY3, int srcX4, int srcY4, int texX, int texY, int texW, int texH) {
		int x1 = srcX1 + offsetX;
		int y1 = srcY1 + offsetY;
		int x2 = srcX2 + offsetX;
		int y2 = srcY2 + offsetY;
		int x3 = srcX3 + offsetX;
		int y3 = srcY3 + offsetY;
		int x4 = srcX4 + offsetX;
		int y4 = srcY4 + offsetY;

		vertices[0] = (short) x1;
		vertices[1] = (short) y1;

		vertices[2] = (short) x2;
		vertices[3] = (short) y2;

		// Point 4 goes third and point 3 last, so the strip's triangles (1,2,4) and (2,4,3) cover
		// the quad.
		vertices[4] = (short) x4;
		vertices[5] = (short) y4;

		vertices[6] = (short) x3;
		vertices[7] = (short) y3;

		transformVertices(vertices, 4);

		vertexBuffer.clear();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		texCoords[0] = texX;
		texCoords[1] = texY;
		texCoords[2] = texX;
		texCoords[3] = texY + texH;
		texCoords[4] = texX + texW;
		texCoords[5] = texY;
		texCoords[6] = texX + texW;
		texCoords[7] = texY + texH;

		for (int i = 0; i < 4; ++i) {
			texCoords[i * 2] = 65536 * texCoords[i * 2] / tex.textureWidth;
			texCoords[i * 2 + 1] = 65536 * texCoords[i * 2 + 1] / tex.textureHeight;
		}

		texCoordBuffer.clear();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);

		if (useTexEnv == 1) {
			Engine.instance.gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
		}

		Engine.instance.gl.glEnable(GL10.GL_TEXTURE_2D);

		if (blendSrc == GL10.GL_SRC_ALPHA && blendDst == GL10.GL_ONE_MINUS_SRC_ALPHA) {
			Engine.instance.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			Engine.instance.gl.glColor4f((float) (tintRed * tintAlpha) / 255 / 255, (float) (tintGreen * tintAlpha) / 255 / 255,
					(float) (tintBlue * tintAlpha) / 255 / 255, (float) tintAlpha / 255);
		} else {
			Engine.instance.gl.glBlendFunc(blendSrc, blendDst);
			Engine.instance.gl.glColor4f((float) tintRed / 255, (float) tintGreen / 255, (float) tintBlue / 255,
					(float) tintAlpha / 255);
		}

		Engine.instance.gl.glBindTexture(GL10.GL_TEXTURE_2D, tex.id);

		Engine.instance.gl.glVertexPointer(2, GL10.GL_SHORT, 0, vertexBuffer);
		Engine.instance.gl.glTexCoordPointer(2, GL10.GL_FIXED, 0, texCoordBuffer);

		Engine.instance.gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		if (useTexEnv == 1) {
			Engine.instance.gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		}
	}

	public void drawTextureQuadFrame(Texture tex, int srcX1, int srcY1, int srcX2, int srcY2, int srcX3,
			int srcY3, int srcX4, int srcY4, int frameIndex) {
		drawTextureQuad(tex, srcX1, srcY1, srcX2, srcY2, srcX3, srcY3, srcX4, srcY4, tex.frames[frameIndex].x,
				tex.frames[frameIndex].y, tex.frames[frameIndex].width, tex.frames[frameIndex].height);
	}

	/**
	 * Saves the blend factors and tint alpha, lets the animation draw through this renderer, then
	 * restores them. Tint RGB, rotation, transform and fill color are not saved or restored.
	 */
	public void drawWith(Animation2 animation, int x, int y) {
		int oldBlendSrc = blendSrc;
		int oldBlendDst = blendDst;
		int oldAlpha = tintAlpha;
		animation.draw(this, x, y);
		blendSrc = oldBlendSrc;
		blendDst = oldBlendDst;
		tintAlpha = oldAlpha;
	}

	/**
	 * Flags 0 anchors the image by its top-left corner.
	 */
	public void drawTexture(Texture tex, int x, int y) {
		drawTextureFlags(tex, x, y, 0);
	}

	/**
	 * Moves the drawing origin: every later draw adds (x, y) to its coordinates.
	 */
	public void setOrigin(int x, int y) {
		offsetX = x;
		offsetY = y;
		originX = x;
		originY = y;
	}

	/**
	 * 0 is normal alpha, 1 additive, 3 multiply (destination times source color) and 4 screen (src
	 * + dst - src*dst). Any other value, including 2, leaves the factors unchanged.
	 */
	public void setBlendMode(int type) {
		if (type == 0) {
			blendSrc = GL10.GL_SRC_ALPHA;
			blendDst = GL10.GL_ONE_MINUS_SRC_ALPHA;
		} else if (type == 1) {
			blendSrc = GL10.GL_SRC_ALPHA;
			blendDst = GL10.GL_ONE;
		} else if (type == 3) {
			blendSrc = GL10.GL_ZERO;
			blendDst = GL10.GL_SRC_COLOR;
		} else if (type == 4) {
			blendSrc = GL10.GL_ONE_MINUS_DST_COLOR;
			blendDst = GL10.GL_ONE;
		}
	}

	public void clearScreen() {
		// The clear color is in 16.16 fixed point, so 65535 is nearly full alpha.
		Engine.instance.gl.glClearColorx(0, 0, 0, 65535);
		Engine.instance.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	/**
	 * Sets an opaque fill color.
	 */
	public void setColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
		alpha = 255;
	}

	public void resetTransform() {
		setTransform(null);
	}

	public void setTransform(Matrix m) {
		transform = m;
	}

	/**
	 * Rebuilds the projection as an orthographic box from (0,0) at the top-left to the screen size
	 * times scale/100, with y pointing down. For example, a 480x800 screen at scale 50 spans
	 * 240x400 units, so content appears twice as large as at scale 100. Scale 0 gives a zero-size
	 * box. The modelview is reset to identity.
	 */
	public void setScale(float scale) {
		this.scale = scale;

		Engine.instance.gl.glMatrixMode(GL10.GL_PROJECTION);
		Engine.instance.gl.glLoadIdentity();
		Engine.instance.gl.glOrthof(0, Engine.instance.screenWidth * this.scale / 100, Engine.instance.screenHeight * this.scale / 100, 0, -1, 1);

		Engine.instance.gl.glMatrixMode(GL10.GL_MODELVIEW);
		Engine.instance.gl.glLoadIdentity();
	}

	/**
	 * At 100 the projection spans exactly screenWidth x screenHeight units.
	 */
	public void resetScale() {
		setScale(100.0f);
	}

	/**
	 * Only drawTextureFrameRotated and its wrappers read this; see the modes described there.
	 */
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * Tint channels on a 0-255 scale, applied to textured draws.
	 */
	public void setTintColor(int r, int g, int b, int a) {
		tintRed = r;
		tintGreen = g;
		tintBlue = b;
		tintAlpha = a;
	}

	/**
	 * Sets only the tint alpha; drawWith restores it after an animation draws.
	 */
	public void setOpacity(int opacity) {
		tintAlpha = opacity;
	}
}

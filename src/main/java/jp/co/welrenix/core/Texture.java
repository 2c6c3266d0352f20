/*
 * A GL texture plus optional sprite frame rectangles. load decodes a named drawable, pads it into
 * a power-of-two RGBA buffer, uploads it through Engine.gl and then reads frames from an asset
 * table. It needs Engine.gl set, as GameRenderer does when the surface is created, and a
 * registered ResourceLookup.instance.
 */
package jp.co.welrenix.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.co.welrenix.library.core.io.TableReader;

public class Texture {
    public int id;
    public int width;
    public int height;
    public int textureWidth;
    public int textureHeight;
    public Frame[] frames = new Frame[0];

    public static class Frame {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    /**
     * An index outside frames throws ArrayIndexOutOfBoundsException.
     */
    public Frame getFrame(int index) {
        return frames[index];
    }

    /**
     * Uploads the drawable of the name to the GL, and reads its frames from the table where there is one.
     */
    public boolean load(String name, String table) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No density scaling, so width and height are the image's own pixel size.
        options.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(Engine.instance.context.getResources(),
                ResourceLookup.instance.findDrawableId(name), options);
        // On a decode failure nothing is uploaded and frames stay as they were.
        if (bitmap == null) {
            return false;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Sizes round up to powers of two: a 300x64 image gets a 512x64 texture, and a size of 0
        // leaves 1.
        textureWidth = 1;
        while (textureWidth < width) {
            textureWidth <<= 1;
        }
        textureHeight = 1;
        while (textureHeight < height) {
            textureHeight <<= 1;
        }
        int[] pixels = new int[textureWidth * textureHeight];
        // Stride textureWidth puts the image in the top-left corner; padding pixels stay 0, fully
        // transparent.
        bitmap.getPixels(pixels, 0, textureWidth, 0, 0, width, height);
        bitmap.recycle();
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4);
        for (int pixel : pixels) {
            // Reorders Android's ARGB ints into R, G, B, A bytes: 0x80FF0000 becomes FF 00 00 80.
            buffer.put((byte) (pixel >> 16)).put((byte) (pixel >> 8)).put((byte) pixel).put((byte) (pixel >>> 24));
        }
        // Rewinds so glTexImage2D reads from the first byte.
        buffer.position(0);

        GL10 gl = Engine.instance.gl;
        int[] ids = new int[1];
        gl.glGenTextures(1, ids, 0);
        id = ids[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, textureWidth, textureHeight, 0, GL10.GL_RGBA,
                GL10.GL_UNSIGNED_BYTE, buffer);

        TableReader reader = new TableReader();
        // Table layout: a header line that is skipped, a line whose first field is the frame
        // count, then one x,y,width,height line per frame, for example 2, then 0,0,32,32 and
        // 32,0,32,32. Without a table, frames keep their earlier value, empty at first.
        if (table != null && reader.open(table)) {
            reader.readLine();
            reader.next();
            frames = new Frame[reader.readInt(0)];
            for (int i = 0; i < frames.length; i++) {
                reader.next();
                frames[i] = new Frame();
                frames[i].x = reader.readInt(0);
                frames[i].y = reader.readInt(1);
                frames[i].width = reader.readInt(2);
                frames[i].height = reader.readInt(3);
            }
            reader.close();
        }
        // true once uploaded, whether or not a table was read.
        return true;
    }
}

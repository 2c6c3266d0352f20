// Stand-in for the GL10 that a device's renderer hands in: no GL runs here. It records each call it gets,
// by name and arguments, and hands out texture names from glGenTextures.
package gl;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RecordingGL10 {
	public final List<String> names = new ArrayList<String>();
	public final List<Object[]> args = new ArrayList<Object[]>();
	public final GL10 gl;
	int nextTexture = 1;

	public RecordingGL10() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, arguments) -> {
					synchronized (this) {
						names.add(method.getName());
						Object[] copy = arguments == null ? new Object[0] : arguments.clone();
						for (int i = 0; i < copy.length; i++) {
							// buffers are used again: keep what they hold now
							if (copy[i] instanceof ShortBuffer) {
								ShortBuffer buffer = ((ShortBuffer) copy[i]).duplicate();
								copy[i] = new short[buffer.remaining()];
								buffer.get((short[]) copy[i]);
							} else if (copy[i] instanceof IntBuffer) {
								IntBuffer buffer = ((IntBuffer) copy[i]).duplicate();
								copy[i] = new int[buffer.remaining()];
								buffer.get((int[]) copy[i]);
							}
						}
						args.add(copy);
						if (method.getName().equals("glGenTextures")) {
							int[] textures = (int[]) arguments[1];
							int offset = (Integer) arguments[2];
							for (int i = 0; i < (Integer) arguments[0]; i++) {
								textures[offset + i] = nextTexture++;
							}
						}
					}
					return method.getReturnType() == int.class ? 0 : null;
				});
	}

	// the arguments of the latest call of that name
	public synchronized Object[] last(String name) {
		int i = names.lastIndexOf(name);
		return i < 0 ? null : args.get(i);
	}

	public synchronized void clear() {
		names.clear();
		args.clear();
	}

	@Override
	public synchronized String toString() {
		return names.toString();
	}
}

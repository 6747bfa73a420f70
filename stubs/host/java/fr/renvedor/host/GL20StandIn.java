// Stand-in for the device's GPU (the host here has none): a GL20 that draws nothing, gives new ids
// and reports compiled shaders, linked programs and complete frame buffers; and the GL10 that the
// renderer is handed, which names OpenGL ES 2.0.
package fr.renvedor.host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

final class GL20StandIn {

    private GL20StandIn() {
    }

    static GL20 gl20() {
        final AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            // Ids come from one counter, so glGetUniformLocation gives a new location on each
            // call, unlike OpenGL, which repeats one per name or gives -1.
            if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram")
                    || name.equals("glGetUniformLocation")) {
                if (args != null && args.length == 2 && args[1] instanceof IntBuffer) {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        buffer.put(buffer.position() + i, ids.getAndIncrement());
                    }
                    return null;
                }
                return ids.getAndIncrement();
            }
            // Every shader query reports 1, compile status included, while OpenGL reports the
            // shader's real state.
            if (name.equals("glGetShaderiv")) {
                ((IntBuffer) args[2]).put(0, 1);
                return null;
            }
            if (name.equals("glGetProgramiv")) {
                ((IntBuffer) args[2]).put(0, (Integer) args[1] == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            return defaultValue(method.getReturnType());
        });
    }

    static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetString")) {
                return "OpenGL ES 2.0";
            }
            return defaultValue(method.getReturnType());
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }
}

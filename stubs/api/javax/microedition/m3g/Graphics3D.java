// Stand-in for the M3G (JSR 184) renderer, which no registry serves: only what FPC Bench calls; rendering draws nothing.
package javax.microedition.m3g;

import java.util.Hashtable;

public class Graphics3D {
    private static Graphics3D instance;

    public static Graphics3D getInstance() {
        if (instance == null) instance = new Graphics3D();
        return instance;
    }

    /** The stand-in's own properties. */
    public static Hashtable getProperties() {
        Hashtable p = new Hashtable();
        p.put("supportAntialiasing", Boolean.FALSE);
        p.put("supportTrueColor", Boolean.TRUE);
        p.put("maxLights", new Integer(8));
        p.put("maxTextureDimension", new Integer(256));
        return p;
    }

    public void bindTarget(Object target) {
    }

    public void releaseTarget() {
    }

    public void clear(Background background) {
    }

    public void setCamera(Camera camera, Transform transform) {
    }

    public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform) {
    }
}

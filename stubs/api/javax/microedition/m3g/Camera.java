// Stand-in for the M3G (JSR 184) renderer, which no registry serves: only what FPC Bench calls; rendering draws nothing.
package javax.microedition.m3g;

public class Camera extends Object3D {
    public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    }
}

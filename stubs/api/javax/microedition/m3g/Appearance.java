// Stand-in for the M3G (JSR 184) renderer, which no registry serves: only what FPC Bench calls; rendering draws nothing.
package javax.microedition.m3g;

public class Appearance extends Object3D {
    public void setTexture(int index, Texture2D texture) {
    }
}

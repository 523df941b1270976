// Stand-in for the M3G (JSR 184) renderer, which no registry serves: only what FPC Bench calls; rendering draws nothing.
package javax.microedition.m3g;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Loader {
    /** Reads a PNG resource into an Image2D. */
    public static Object3D[] load(String name) throws IOException {
        return new Object3D[] { new Image2D(Image2D.RGB, Image.createImage(name)) };
    }
}

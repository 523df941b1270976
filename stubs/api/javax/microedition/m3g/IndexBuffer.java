// Stand-in for the M3G (JSR 184) renderer, which no registry serves: only what FPC Bench calls; rendering draws nothing.
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
}

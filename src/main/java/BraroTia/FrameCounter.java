package BraroTia;

import java.util.Vector;

/** Frames of the running 3D test, and the FPS of each test run. */
public class FrameCounter {
    
    private static final Vector stats = new Vector();
    private static long inizio;
    private static int frames;
    
    static void start() {
        inizio = System.currentTimeMillis();
        frames = 0;
    }
    
    static void frame() {
        frames++;
    }
    
    static int fps() {
        return (int) (frames * 1000L / Math.max(System.currentTimeMillis() - inizio, 1));
    }
    
    /** Keeps the FPS of the test that has ended. */
    static void stop() {
        stats.addElement(new Integer(fps()));
    }
    
    static int media() {
        int somma = 0;
        for (int i = 0; i < stats.size(); i++)
            somma += ((Integer) stats.elementAt(i)).intValue();
        return stats.size() == 0 ? 0 : somma / stats.size();
    }
    
    static void removeStats() {
        stats.removeAllElements();
    }
}

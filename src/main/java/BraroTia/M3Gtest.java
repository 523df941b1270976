/*
 * Draws textured cubes on a full-screen canvas with the M3G immediate-mode API and times the
 * drawing. Showing the canvas starts a worker thread that repaints FRAMES times per test and
 * counts frames in FrameCounter; each finished test is recorded, and fine decides what comes next.
 * Hiding the canvas clears attivo, which stops the loop and, if a test was running, reports the
 * interruption. The geometry, texture and camera are built once in the constructor and shared by
 * every paint.
 */
package BraroTia;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * 3D tests 0, 1 and 2 in M3G immediate mode: test n draws n+1 rotating textured cubes for FRAMES
 * frames, timed by FrameCounter. Then FPC.loadDemo2 runs M3Gloader.
 */
public class M3Gtest extends Canvas implements Runnable {
    
    static final int FRAMES = 100;
    
    /** Six faces of four vertices, one triangle strip each. */
    private static final byte[] CUBO = {
        1, 1, 1, -1, 1, 1, 1, -1, 1, -1, -1, 1,
        -1, 1, -1, 1, 1, -1, -1, -1, -1, 1, -1, -1,
        -1, 1, 1, -1, 1, -1, -1, -1, 1, -1, -1, -1,
        1, 1, -1, 1, 1, 1, 1, -1, -1, 1, -1, 1,
        1, 1, -1, -1, 1, -1, 1, 1, 1, -1, 1, 1,
        1, -1, 1, -1, -1, 1, 1, -1, -1, -1, -1, -1 };
    
    private final Graphics3D g3d = Graphics3D.getInstance();
    private final Camera camera = new Camera();
    private final Transform trasforma = new Transform();
    private final VertexBuffer vertici = new VertexBuffer();
    /**
     * The strips start at vertex 0 and take four vertices each, which is two triangles per face
     * and the 24 vertices of CUBO.
     */
    private final TriangleStripArray strisce = new TriangleStripArray(0, new int[] {4, 4, 4, 4, 4, 4});
    private final Appearance aspetto = new Appearance();
    /**
     * Degrees accumulated over every paint, 3 per frame, so the rotation continues from one test
     * into the next.
     */
    private int angolo;
    /** True while a test runs; hideNotify then counts as an interruption. */
    boolean attivo;
    private boolean interrotto;
    
    public M3Gtest() {
        setFullScreenMode(true);
        // 24 vertices of 3 byte components each, with a scale of 1, so every corner sits at ±1.
        VertexArray posizioni = new VertexArray(24, 3, 1);
        posizioni.set(0, 24, CUBO);
        byte[] uv = new byte[48];
        // Each face's four vertices get (s,t) = (1,0), (0,0), (1,1), (0,1) in strip order, so the
        // whole texture covers every face.
        for (int i = 0; i < 48; i += 8) {
            uv[i] = 1;
            uv[i + 4] = 1;
            uv[i + 5] = 1;
            uv[i + 7] = 1;
        }
        VertexArray coordinate = new VertexArray(24, 2, 1);
        coordinate.set(0, 24, uv);
        vertici.setPositions(posizioni, 1.0f, null);
        vertici.setTexCoords(0, coordinate, 1.0f, null);
        try {
            // texture() can be overridden. When it throws, the appearance is left without a
            // texture and an alert is shown.
            aspetto.setTexture(0, new Texture2D(texture()));
        } catch (IOException e) {
            FPC.showAlert(e.toString());
        }
        // The float cast keeps the aspect ratio from being truncated by integer division.
        camera.setPerspective(60.0f, (float) getWidth() / getHeight(), 1.0f, 100.0f);
    }
    
    Image2D texture() throws IOException {
        return new Image2D(Image2D.RGB, FPC.getInstance().getImageTexture());
    }
    
    /**
     * Only one render thread runs at a time: showNotify starts nothing while attivo is still true.
     */
    protected void showNotify() {
        if (!attivo) {
            attivo = true;
            new Thread(this).start();
        }
    }
    
    protected void hideNotify() {
        // Records whether a test was running at the moment the canvas was hidden; run reads this
        // after its loop ends.
        interrotto = attivo;
        attivo = false;
    }
    
    public void run() {
        while (attivo) {
            FrameCounter.start();
            // The loop also checks attivo, so hiding the canvas stops a test part-way through.
            for (int i = 0; i < FRAMES && attivo; i++) {
                repaint();
                serviceRepaints();
                FrameCounter.frame();
            }
            // An interrupted test is neither recorded nor passed to fine.
            if (!attivo)
                break;
            // The FPS is added to FrameCounter's list before fine, so the average that M3Gloader's
            // fine computes includes this test.
            FrameCounter.stop();
            fine();
        }
        if (interrotto)
            FPC.showInterruzioneTest();
    }
    
    /** After each test: the next one, or M3Gloader after test 2. */
    void fine() {
        // After tests 0 and 1 the same thread goes on with one more cube; after test 2 the loop
        // stops and FPC.loadDemo2 takes over.
        if (FPC.testNumero < 2) {
            FPC.testNumero++;
        } else {
            attivo = false;
            FPC.loadDemo2();
        }
    }
    
    protected void paint(Graphics g) {
        g3d.bindTarget(g);
        g3d.clear(null);
        g3d.setCamera(camera, null);
        // Test n draws n+1 cubes.
        for (int i = 0; i <= FPC.testNumero; i++) {
            trasforma.setIdentity();
            // The cubes are 2.5 units apart, centred on x = 0 and 8 units in front of the camera:
            // with testNumero 2 the x offsets are -2.5, 0 and 2.5.
            trasforma.postTranslate((i - FPC.testNumero / 2.0f) * 2.5f, 0.0f, -8.0f);
            trasforma.postRotate(angolo, 1.0f, 1.0f, 0.0f);
            g3d.render(vertici, strisce, aspetto, trasforma);
        }
        g3d.releaseTarget();
        angolo += 3;
        g.setColor(0xFFFF00);
        // The overlay shows the FPS of the current test since its FrameCounter.start.
        g.drawString("Тест " + FPC.testNumero + ": " + FrameCounter.fps() + " FPS", 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}

/*
 * Test helpers. avvia starts the MIDlet in a headless emulator and waits first for the splash and
 * then for the main screen. server starts the stub server process and waits for its port. The
 * remaining methods read FPC's private fields, press its commands and poll the current screen.
 * Every wait goes through attendi. Both starters are synchronized and keep their result in static
 * fields, so all tests in one JVM share a single MIDlet and a single server.
 */
package BraroTia;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/** The real MIDlet in MicroEmulator's Headless host, started once a JVM, and the server stand-in. */
class Banco {
    static FPC fpc;
    static Displayable primoSchermo;
    static long msSplash;
    private static Process server;

    interface Condizione {
        boolean vera() throws Exception;
    }

    static synchronized FPC avvia() throws Exception {
        if (fpc == null) {
            long inizio = System.currentTimeMillis();
            // Record stores are kept in memory, so every JVM starts with no saved settings or
            // results.
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "BraroTia.FPC", "--propertiesjad", "FPC.jad", "--rms", "memory"});
            fpc = FPC.getInstance();
            // The first screen must appear within 5 s; it is recorded before the wait of up to 15
            // s for the main screen.
            attendi(() -> schermo() != null, 5000);
            primoSchermo = schermo();
            attendi(() -> schermo() == fpc.presenta, 15000);
            // msSplash is counted from before the emulator starts, so it includes emulator
            // startup.
            msSplash = System.currentTimeMillis() - inizio;
        }
        return fpc;
    }

    static synchronized void server() throws Exception {
        if (server == null) {
            // Runs the stub server's single source file with the same Java installation that runs
            // the tests.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FpcServer.java").inheritIO().start();
            // The shutdown hook kills the server when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            attendi(() -> {
                // The server counts as ready once a TCP connection to localhost:18080 succeeds;
                // this is polled for up to 30 s.
                try (Socket s = new Socket("localhost", 18080)) {
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }, 30000);
        }
    }

    static Object campo(String nome) throws Exception {
        Field f = FPC.class.getDeclaredField(nome);
        f.setAccessible(true);
        // Calling avvia ensures the MIDlet exists before the field is read from it.
        return f.get(avvia());
    }

    /** Presses FPC's command of that field name on d, as the phone does. */
    static void premi(String comando, Displayable d) throws Exception {
        avvia().commandAction((Command) campo(comando), d);
    }

    static Displayable schermo() {
        return FPC.display.getCurrent();
    }

    /** The title and texts of the current screen. */
    static String testo() {
        Displayable d = schermo();
        // A null title becomes the text "null", so the string never fails to build.
        StringBuilder sb = new StringBuilder(String.valueOf(d.getTitle()));
        if (d instanceof Alert)
            sb.append('|').append(((Alert) d).getString());
        if (d instanceof Form)
            for (int i = 0; i < ((Form) d).size(); i++)
                if (((Form) d).get(i) instanceof StringItem)
                    sb.append('|').append(((StringItem) ((Form) d).get(i)).getText());
        return sb.toString();
    }

    static void attendiSchermo(Displayable d) throws Exception {
        attendi(() -> schermo() == d, 5000);
    }

    /** Waits until the current screen shows parte, and returns its text. */
    static String attendiTesto(String parte) throws Exception {
        attendi(() -> testo().contains(parte), 20000);
        return testo();
    }

    /**
     * Polls the condition every 20 ms until it holds, and throws an AssertionError once the time
     * limit has passed.
     */
    static void attendi(Condizione c, long ms) throws Exception {
        long fine = System.currentTimeMillis() + ms;
        while (!c.vera()) {
            if (System.currentTimeMillis() > fine)
                throw new AssertionError("timed out; the screen shows: " + (fpc == null || FPC.display == null ? null : testo()));
            Thread.sleep(20);
        }
    }
}

/*
 * Measures download speed by reading the body returned from the FPC-Server property plus
 * "/netmeter" on a background thread. Progress and the result appear in alert11, whose first item
 * is expected to be the gauge gag2. NetMeterPresenta resets that screen. NetMeterStart runs the
 * download; kill_connection is checked between reads and lets the download stop without storing
 * anything.
 */
package BraroTia;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Gauge;

/** Download speed from the server, FPC-Server + "/netmeter". */
public class NetMeter {
    
    static final Gauge gag2 = new Gauge("Загрузка", false, 100, 0);
    /** Set by Back: the download stops without a result. */
    static boolean kill_connection = false;
    
    static void NetMeterPresenta() {
        // The gauge is kept; only the text items after it are cleared before the hint is added.
        svuota();
        gag2.setValue(0);
        FPC.alert11.append("Старт измеряет скорость загрузки с сервера FPC.");
        FPC.display.setCurrent(FPC.alert11);
    }
    
    /** Deletes every item of alert11 but gag2, its first. */
    private static void svuota() {
        while (FPC.alert11.size() > 1)
            FPC.alert11.delete(1);
    }
    
    static void NetMeterStart() {
        kill_connection = false;
        new Thread() {
            public void run() {
                try {
                    HttpConnection hc = (HttpConnection) Connector.open(FPC.getInstance().getAppProperty("FPC-Server") + "/netmeter");
                    // Timing starts before the input stream is opened, so waiting for the reply
                    // counts toward the measured time.
                    long inizio = System.currentTimeMillis();
                    InputStream in = hc.openInputStream();
                    // When the length is not known (-1) the gauge is not updated during the read.
                    long totale = hc.getLength();
                    byte[] buf = new byte[1024];
                    long letti = 0;
                    int n;
                    // The stop flag is checked before each read, so a stop waits at most for the
                    // read in progress.
                    while (!kill_connection && (n = in.read(buf)) > 0) {
                        letti += n;
                        if (totale > 0)
                            gag2.setValue((int) (letti * 100 / totale));
                    }
                    // The elapsed time is taken before closing, with a minimum of 1 ms so the
                    // later division cannot be by zero.
                    long ms = Math.max(System.currentTimeMillis() - inizio, 1);
                    in.close();
                    hc.close();
                    if (kill_connection)
                        return;
                    // Bytes × 8 / milliseconds equals kilobits per second: 125000 bytes in 1000 ms
                    // give 1000.
                    FPC.dareupload = (int) (letti * 8 / ms);
                    String riga = "Сеть: " + FPC.dareupload + " кбит/с";
                    RmsManager.saveResult(riga);
                    // The hint text is removed, so alert11 ends with the result line.
                    svuota();
                    FPC.alert11.append(riga);
                } catch (Exception e) {
                    FPC.showAlert(e.toString());
                }
            }
        }.start();
    }
}

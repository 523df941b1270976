/*
 * Shows device facts: MIDP system properties, heap size and colour count in alert4, and the M3G
 * implementation's properties on a new form. When the M3G classes are missing, the Graphics3D call
 * throws NoClassDefFoundError, and an alert is shown instead of the form.
 */
package BraroTia;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Form;
import javax.microedition.m3g.Graphics3D;

public class SystemInfo {
    
    static void displayInfoOnScreen() {
        Runtime r = Runtime.getRuntime();
        // Both memory figures are in KB, rounded down by integer division.
        FPC.mostraTesto(FPC.alert4, "Платформа: " + System.getProperty("microedition.platform")
                + "\nКонфигурация: " + System.getProperty("microedition.configuration")
                + "\nПрофили: " + System.getProperty("microedition.profiles")
                + "\nЛокаль: " + System.getProperty("microedition.locale")
                + "\nКодировка: " + System.getProperty("microedition.encoding")
                + "\nПамять: " + r.totalMemory() / 1024 + " КБ, свободно " + r.freeMemory() / 1024 + " КБ"
                + "\nЦвета: " + FPC.display.numColors());
    }
    
    static void displayInfoOnScreenM3G() {
        Hashtable p;
        try {
            p = Graphics3D.getProperties();
        } catch (NoClassDefFoundError e) {
            FPC.showAlert("Ваше устройство не поддерживает Mobile 3D Graphics API.");
            return;
        }
        Form f = new Form("Инфо 3D");
        f.addCommand(FPC.cmIndietroPi);
        f.setCommandListener(FPC.getInstance());
        // Properties are listed in the Hashtable's enumeration order, which is not sorted.
        for (Enumeration e = p.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            f.append(k + ": " + p.get(k) + "\n");
        }
        FPC.display.setCurrent(f);
    }
}

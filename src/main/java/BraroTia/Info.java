/*
 * Shows the MIDlet's name, version and vendor from its application properties, plus a one-line
 * description, in alert3.
 */
package BraroTia;

public class Info {
    
    static void getInfo() {
        FPC fpc = FPC.getInstance();
        FPC.mostraTesto(FPC.alert3, fpc.getAppProperty("MIDlet-Name") + " " + fpc.getAppProperty("MIDlet-Version") + "\n" + fpc.getAppProperty("MIDlet-Vendor")
                + "\nИзмеряет скорость телефона: вычисление π, RMS, 3D и сеть.");
    }
}

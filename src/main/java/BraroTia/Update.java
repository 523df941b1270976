package BraroTia;

import javax.microedition.io.ConnectionNotFoundException;

/** The new version, FPC-Server + "/FPC.jad", fetched by the host. */
public class Update {
    
    static String indirizzo() {
        return FPC.getInstance().getAppProperty("FPC-Server") + "/FPC.jad";
    }
    
    static void goUpdate() {
        FPC.mostraTesto(FPC.alert6, "Установлена версия " + FPC.getInstance().getAppProperty("MIDlet-Version") + ".\nНовая версия: " + indirizzo());
    }
    
    static void downloadJar() {
        try {
            // true: the MIDlet must exit before the host installs the new version.
            if (FPC.getInstance().platformRequest(indirizzo()))
                FPC.quitApp();
        } catch (ConnectionNotFoundException e) {
            FPC.showAlert(e.toString());
        }
    }
}

package BraroTia;

public class Info {
    
    static void getInfo() {
        FPC fpc = FPC.getInstance();
        FPC.alert3.deleteAll();
        FPC.appendiFpcLogo(FPC.alert3);
        FPC.alert3.append(fpc.getAppProperty("MIDlet-Name") + " " + fpc.getAppProperty("MIDlet-Version") + "\n" + fpc.getAppProperty("MIDlet-Vendor")
                + "\nИзмеряет скорость телефона: вычисление π, RMS, 3D и сеть.");
    }
}

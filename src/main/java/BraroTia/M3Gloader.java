package BraroTia;

import java.io.IOException;

import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Loader;

/** 3D test 3: the M3Gtest scene with its texture read by the M3G Loader; then the average FPS. */
public class M3Gloader extends M3Gtest {
    
    Image2D texture() throws IOException {
        return (Image2D) Loader.load("/icons/texture1.png")[0];
    }
    
    void fine() {
        attivo = false;
        String media = FrameCounter.media() + " FPS";
        FPC.getInstance().setAverageFpsString(media);
        String riga = "3D: " + media;
        RmsManager.saveResult(riga);
        FPC.mostraTesto(FPC.alert8, riga);
    }
}

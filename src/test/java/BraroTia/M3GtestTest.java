/*
 * Runs the 3D tests in the emulator and checks three things: the final average-FPS line, the form
 * of M3G properties, and that hiding the canvas during a test reports an interruption.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class M3GtestTest {

    @Test
    public void il3DFinisceConLaMediaFps() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmStart", fpc.presenta);
        Banco.premi("M3Gtest", FPC.alert7);
        String testo = Banco.attendiTesto("ЗАКОНЧЕНО|3D: ");
        assertTrue(testo, testo.matches("ЗАКОНЧЕНО\\|3D: \\d+ FPS"));
        // substring(14) skips the 14 characters of "ЗАКОНЧЕНО|3D: ", leaving the "N FPS" text that
        // M3Gloader stored.
        assertEquals(testo.substring(14), FPC.getAverageFpsString());
        // After the whole sequence, testNumero is expected to be 3.
        assertEquals(3, FPC.testNumero);
    }

    @Test
    public void info3DElencaLeProprieta() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmSystemInfo", fpc.presenta);
        Banco.premi("cm3Dinfo", FPC.alert4);
        Banco.attendiTesto("Инфо 3D|");
        assertTrue(Banco.testo().contains("|maxLights: 8\n"));
    }

    @Test
    public void nascostoAMetaTestSiInterrompe() throws Exception {
        Banco.avvia();
        Banco.premi("M3Gtest", FPC.alert7);
        // A call comes in right after the canvas shows: the host's event thread hides it.
        FPC.display.callSerially(() -> ((M3Gtest) Banco.schermo()).hideNotify());
        // Waits for the interruption alert that run shows when interrotto is set.
        Banco.attendiTesto("Приостановить поиск|FPC Bench приостановлена.");
    }
}

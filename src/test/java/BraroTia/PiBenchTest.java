/*
 * Runs the π and RMS benchmarks through the menu and checks their output. Also checks, by reading
 * the level recorded in the DeviceControl class, that the backlight is at full only while
 * PiBench.misura is set.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.nokia.mid.ui.DeviceControl;

public class PiBenchTest {

    @Test
    public void pi16kMostraLeUltimeCifreGiuste() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmStart", fpc.presenta);
        Banco.attendiSchermo(FPC.alert7);
        FPC.dareupload16 = 0;
        // Zeroed first, so the positive check below proves this run stored the time.
        Banco.premi("sedici", FPC.alert7);
        String testo = Banco.attendiTesto("π 16к: ");
        // digits 15993 to 16000 of π, counting the 3
        assertTrue(testo, testo.contains("3,1415926535...\nПоследние 8 знаков: 15433426"));
        assertTrue(FPC.dareupload16 > 0);
        // The screen shows the same milliseconds that were stored.
        assertTrue(testo.contains("π 16к: " + FPC.dareupload16 + " мс"));
        // The 16k command is expected to leave FPC.digit at 16000.
        assertEquals(16000, FPC.digit);
    }

    @Test
    public void rmsMostraDueVelocita() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmStart", fpc.presenta);
        Banco.premi("cmRMS", FPC.alert7);
        String testo = Banco.attendiTesto("КБ/с, чтение ");
        assertTrue(testo, testo.matches("(?s).*RMS: запись \\d+ КБ/с, чтение \\d+ КБ/с.*"));
    }

    @Test
    public void luceAlMassimoSoloDuranteLaMisura() throws Exception {
        Banco.avvia();
        // At rest the level is expected to be 20; the wait allows the backlight thread to set it.
        Banco.attendi(() -> DeviceControl.livello == 20, 4000);
        // Setting misura by hand, without any computation running, is expected to raise the level
        // to 100 within 4 s.
        PiBench.misura = true;
        try {
            Banco.attendi(() -> DeviceControl.livello == 100, 4000);
        } finally {
            // Cleared in finally, so a failed check does not leave the light at full for later
            // tests.
            PiBench.misura = false;
        }
    }
}

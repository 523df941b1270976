/*
 * Drives the update, information, help and system-info commands from the start screen and checks
 * the text each shows. The update test also collects MicroEmulator log messages. This shows that
 * dismissing the alert leads the emulator to log the new version's JAD address on localhost.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;

/** Update, information, help and system info. */
public class UpdateTest {

    @Test
    public void scaricaChiedeAlHostLaNuovaVersione() throws Exception {
        FPC fpc = Banco.avvia();
        StringBuffer log = new StringBuffer();
        // Each logged message goes on its own line, so the check at 76 can match the URL followed
        // by '\n'.
        LoggerAppender registra = e -> log.append(e.getMessage()).append('\n');
        Logger.addAppender(registra);
        try {
            Banco.premi("cmUpdate", fpc.presenta);
            // Port 18080 is the default of the local FpcServer.
            Banco.attendiTesto("Установлена версия 1.0.\nНовая версия: http://localhost:18080/FPC.jad");
            Banco.premi("cmalert", FPC.alert6);
            Banco.attendi(() -> log.toString().contains("following URL: http://localhost:18080/FPC.jad\n"), 5000);
        } finally {
            // Removed in finally so later tests don't keep writing into this buffer.
            Logger.removeAppender(registra);
        }
    }

    @Test
    public void informazioneEAiuto() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmInformation", fpc.presenta);
        Banco.attendiTesto("Информация|FPC Bench 1.0\nBraroTia");
        Banco.premi("cmHelp", fpc.presenta);
        Banco.attendiTesto("Помощь|π 16к…2М");
        // Information and Help are both opened before this check, yet alert2 must still hold
        // exactly one item.
        assertEquals("one logo in alert2 after any number of commands", 1, fpc.alert2.size());
    }

    @Test
    public void infoSistemaMostraLaMemoria() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmSystemInfo", fpc.presenta);
        String testo = Banco.attendiTesto("Память: ");
        // (?s) lets .* cross line breaks. Both memory figures must be positive with no leading
        // zero, while the colour count may be any digits.
        assertTrue(testo, testo.matches("(?s).*Память: [1-9]\\d* КБ, свободно [1-9]\\d* КБ\nЦвета: \\d+"));
        Banco.premi("cmDispInfo", FPC.alert4);
        Banco.attendi(() -> Banco.schermo() instanceof FPC.MyCanvas, 5000);
        ((FPC.MyCanvas) Banco.schermo()).keyPressed(Canvas.KEY_NUM5);
        Banco.attendiSchermo(fpc.presenta);
    }
}

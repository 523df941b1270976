/*
 * Checks the network features against the stub server. The speed test fills the gauge and shows
 * the kbit/s line. Uploads by GET and by POST both reach the server's log with the same fields. An
 * empty model is refused before anything is sent.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class NetMeterTest {

    @Test
    public void ilNetMeterMostraLaVelocita() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.server();
        Banco.premi("cmNetmeter", fpc.presenta);
        Banco.attendiSchermo(FPC.alert11);
        assertSame(NetMeter.gag2, FPC.alert11.get(0));
        // Zeroed first, so the positive check below proves this run set the value.
        FPC.dareupload = 0;
        Banco.premi("cmNet", FPC.alert11);
        String testo = Banco.attendiTesto("кбит/с");
        assertTrue(FPC.dareupload > 0);
        assertTrue(testo, testo.endsWith("|Сеть: " + FPC.dareupload + " кбит/с"));
        // A full gauge needs the stub to send a content length that matches the body.
        assertEquals(100, NetMeter.gag2.getValue());
    }

    @Test
    public void ilCaricamentoArrivaAlServer() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.server();
        // A non-zero result makes risultati non-empty, so the upload screen opens and pi16k is
        // sent.
        FPC.dareupload16 = 1234;
        Banco.premi("cmUpload", FPC.alert8);
        Banco.attendiSchermo(FPC.upload);
        InviaRisultati.email.setString("tia@example.com");
        // Index 0 is GET and 1 is POST; a different model on each pass tells the two log lines
        // apart.
        for (int via = 0; via < 2; via++) {
            InviaRisultati.CGvia.setSelectedIndex(via, true);
            InviaRisultati.modello.setString("Nokia N73 " + via);
            Banco.premi("inviaInfo", FPC.upload);
            Banco.attendiTesto("Отправлено|OK ");
            List<String> righe = Files.readAllLines(Paths.get(System.getProperty("java.io.tmpdir"), "fpc-uploads.txt"));
            String riga = righe.get(righe.size() - 1);
            // The server is expected to log one tab-separated line per upload with decoded values,
            // so the encoded space in the model reads back as a space.
            assertTrue(riga, riga.startsWith("modello=Nokia N73 " + via + "\temail=tia@example.com\tpi16k=1234"));
            // The reply is expected to end with the number of lines now in the log.
            assertTrue(Banco.testo().endsWith("OK " + righe.size()));
            // The confirmation alert has replaced the upload screen; putting the upload screen
            // back lets the next pass press inviaInfo on it.
            FPC.display.setCurrent(FPC.upload);
            Banco.attendiSchermo(FPC.upload);
        }
    }

    @Test
    public void unModelloVuotoERifiutato() throws Exception {
        Banco.avvia();
        // With a result present, the model check is the only thing that can stop the upload.
        FPC.dareupload16 = 1234;
        InviaRisultati.modello.setString("");
        Banco.premi("inviaInfo", FPC.upload);
        Banco.attendiTesto("Введите модель телефона.");
    }
}

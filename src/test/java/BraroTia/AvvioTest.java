/*
 * Checks startup: the first screen is the splash, it lasts more than four seconds, and the main
 * screen then appears with its title, a ticker and nine commands.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class AvvioTest {

    @Test
    public void loSplashSiChiudeDaSoloSuPresenta() throws Exception {
        FPC fpc = Banco.avvia();
        assertTrue(Banco.primoSchermo instanceof FPC.SplashScreen);
        assertTrue("splash for " + Banco.msSplash + " ms", Banco.msSplash > 4000);
        assertEquals("FPC Bench", fpc.presenta.getTitle());
        assertNotNull(fpc.presenta.getTicker());
        // The command list is read through the emulator's declared getCommands method, using
        // reflection with access checks turned off.
        Method comandi = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
        comandi.setAccessible(true);
        assertEquals(9, ((java.util.Vector) comandi.invoke(fpc.presenta)).size());
    }
}

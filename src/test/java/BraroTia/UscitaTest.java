/*
 * Presses Exit on the start screen and waits until MIDletBridge no longer reports this FPC
 * instance as the current MIDlet.
 */
package BraroTia;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs last (surefire's alphabetical order): the MIDlet ends here. */
public class UscitaTest {

    @Test
    public void esciTerminaIlMidlet() throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmExit", fpc.presenta);
        Banco.attendi(() -> MIDletBridge.getCurrentMIDlet() != fpc, 5000);
        // If the wait ended without the MIDlet changing, this assert makes the test fail.
        assertNotSame(fpc, MIDletBridge.getCurrentMIDlet());
    }
}

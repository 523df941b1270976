/*
 * Tests that choices and results survive in the record store. Vibration and sound picked in
 * Options must reappear when Options is reopened, even after the static flags are overwritten.
 * Saved results are listed and then cleared by Reset.
 */
package BraroTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class RmsManagerTest {

    /** Chooses vibration and sound (0 on, 1 off) in Options, goes Back, and opens Options again. */
    private static void scegli(int vibra, int suona) throws Exception {
        FPC fpc = Banco.avvia();
        Banco.premi("cmOptions", fpc.presenta);
        ((ChoiceGroup) Banco.campo("cgvibra")).setSelectedIndex(vibra, true);
        ((ChoiceGroup) Banco.campo("cgsuona")).setSelectedIndex(suona, true);
        Banco.premi("cmIndietro", fpc.opzioni);
        Banco.attendiSchermo(fpc.presenta);
        // For scegli(0, 1) both flags become false. The caller's assertTrue(FPC.bvibra) can then
        // pass only if reopening Options restores vibration from the store.
        FPC.bvibra = FPC.bsuona = vibra != 0; // wrong until Options reads the store
        Banco.premi("cmOptions", fpc.presenta);
        Banco.attendiSchermo(fpc.opzioni);
        assertEquals(vibra, ((ChoiceGroup) Banco.campo("cgvibra")).getSelectedIndex());
        assertEquals(suona, ((ChoiceGroup) Banco.campo("cgsuona")).getSelectedIndex());
    }

    @Test
    public void leOpzioniSalvateSiRivedono() throws Exception {
        scegli(0, 1);
        assertTrue(FPC.bvibra);
        assertFalse(FPC.bsuona);
        // Swapping the pair shows that each flag follows its own group and not the other's.
        scegli(1, 0);
        assertFalse(FPC.bvibra);
        assertTrue(FPC.bsuona);
        // Both off, so the checks inside scegli cover the case where neither flag is set.
        scegli(1, 1);
    }

    @Test
    public void risultatiElencatiPoiAzzerati() throws Exception {
        FPC fpc = Banco.avvia();
        // The π and Cyrillic text checks that saved strings come back unchanged.
        RmsManager.saveResult("π 16к: 1234 мс");
        RmsManager.saveResult("Сеть: 56 кбит/с");
        Banco.premi("cmSavedResults", fpc.presenta);
        Banco.attendiTesto("π 16к: 1234 мс\n|Сеть: 56 кбит/с");
        // Reset is pressed on whatever screen is current, which is the results list opened at 45.
        Banco.premi("cmReset", Banco.schermo());
        // After Reset the expected text is the "Результаты" title followed by the no-saved-results
        // message.
        assertEquals("Результаты|Нет сохранённых результатов.", Banco.attendiTesto("Нет"));
    }
}

/*
 * Stores two boolean settings, vibration and sound, each as a single one-byte record in its own
 * record store, and appends each result line to the FPC-risultati store. The readers copy settings
 * into FPC's static fields. saveResult also rereads the sound setting and plays the alarm sound
 * when sound is on. showSavedResults lists every stored line on a new form, and resetResults
 * deletes the store and then shows the empty list.
 */
package BraroTia;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/** Settings and saved results in RMS. */
public class RmsManager {
    
    static final String RISULTATI = "FPC-risultati";
    
    static void rmsStoreVibra(boolean b) {
        scriviOpzione("FPC-vibra", b);
    }
    
    static void rmsReadVibra() {
        FPC.bvibra = leggiOpzione("FPC-vibra");
    }
    
    static void rmsStoreSuono(boolean b) {
        scriviOpzione("FPC-suono", b);
    }
    
    static void rmsReadSuono() {
        FPC.bsuona = leggiOpzione("FPC-suono");
    }
    
    private static void scriviOpzione(String nome, boolean b) {
        byte[] dati = { (byte) (b ? 1 : 0) };
        try {
            RecordStore rs = RecordStore.openRecordStore(nome, true);
            // The option lives in record 1: the first write adds it and later writes overwrite it.
            if (rs.getNumRecords() == 0)
                rs.addRecord(dati, 0, 1);
            else
                rs.setRecord(1, dati, 0, 1);
            rs.closeRecordStore();
        } catch (Exception e) {
            FPC.showAlert(e.toString());
        }
    }
    
    /** false when never stored. */
    private static boolean leggiOpzione(String nome) {
        try {
            RecordStore rs = RecordStore.openRecordStore(nome, true);
            // Because the store is opened with create set to true, an option that was never
            // written gives an empty store and reads as false instead of failing.
            boolean b = rs.getNumRecords() > 0 && rs.getRecord(1)[0] == 1;
            rs.closeRecordStore();
            return b;
        } catch (Exception e) {
            FPC.showAlert(e.toString());
            return false;
        }
    }
    
    /** Every finished test saves its line here, so here it sounds when sound is on. */
    static void saveResult(String riga) {
        try {
            RecordStore rs = RecordStore.openRecordStore(RISULTATI, true);
            // Lines are stored as UTF-8, and showSavedResults decodes them with the same charset.
            byte[] b = riga.getBytes("UTF-8");
            rs.addRecord(b, 0, b.length);
            rs.closeRecordStore();
        } catch (Exception e) {
            FPC.showAlert(e.toString());
        }
        // The setting is reread from RMS on every save, so a change applies from the next result.
        rmsReadSuono();
        if (FPC.bsuona)
            AlertType.ALARM.playSound(FPC.display);
    }
    
    static void showSavedResults() {
        Form f = new Form("Результаты");
        f.addCommand(FPC.cmReset);
        f.addCommand(FPC.cmIndietroPi);
        f.setCommandListener(FPC.getInstance());
        try {
            RecordStore rs = RecordStore.openRecordStore(RISULTATI, true);
            // Records are only ever added, so their ids run from 1 to their number.
            int n = rs.getNumRecords();
            for (int i = 1; i <= n; i++)
                f.append(new String(rs.getRecord(i), "UTF-8") + "\n");
            // An empty or newly created store shows this placeholder instead.
            if (n == 0)
                f.append("Нет сохранённых результатов.");
            rs.closeRecordStore();
        } catch (Exception e) {
            FPC.showAlert(e.toString());
            // After a failure the error alert is left on screen and the form is not shown.
            return;
        }
        FPC.display.setCurrent(f);
    }
    
    static void resetResults() {
        try {
            // A store that does not exist yet counts as already reset and produces no alert.
            RecordStore.deleteRecordStore(RISULTATI);
        } catch (RecordStoreNotFoundException e) {
        } catch (Exception e) {
            FPC.showAlert(e.toString());
        }
        showSavedResults();
    }
}

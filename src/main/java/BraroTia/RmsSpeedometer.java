/*
 * Times writing and then reading RECORD records of 1024 bytes each in a scratch record store on a
 * background thread. The store is deleted afterwards, and both speeds are shown and saved in KB
 * per second.
 */
package BraroTia;

import javax.microedition.rms.RecordStore;

/** Record store write and read speed: 50 records of 1 KB in a scratch store. */
public class RmsSpeedometer {
    
    static final int RECORD = 50;
    
    static void testRmsOnScreen() {
        FPC.mostraTesto(FPC.alert10, "Запись и чтение " + RECORD + " КБ...");
        new Thread() {
            public void run() {
                byte[] blocco = new byte[1024];
                try {
                    RecordStore rs = RecordStore.openRecordStore("FPC-prova", true);
                    long t0 = System.currentTimeMillis();
                    for (int i = 0; i < RECORD; i++)
                        rs.addRecord(blocco, 0, blocco.length);
                    long t1 = System.currentTimeMillis();
                    // Reads ids 1 to RECORD, which are the records just added when the scratch
                    // store started empty.
                    for (int i = 1; i <= RECORD; i++)
                        rs.getRecord(i);
                    long t2 = System.currentTimeMillis();
                    rs.closeRecordStore();
                    // The scratch store is deleted after every run, so the next run starts with an
                    // empty store.
                    RecordStore.deleteRecordStore("FPC-prova");
                    String riga = "RMS: запись " + velocita(t1 - t0) + " КБ/с, чтение " + velocita(t2 - t1) + " КБ/с";
                    RmsManager.saveResult(riga);
                    FPC.mostraTesto(FPC.alert10, riga);
                } catch (Exception e) {
                    FPC.showAlert(e.toString());
                }
            }
        }.start();
    }
    
    private static long velocita(long ms) {
        // RECORD KB divided by the time: 50 records in 250 ms give 50 × 1000 / 250 = 200 KB/s. The
        // minimum of 1 ms stops a very fast run from dividing by zero.
        return RECORD * 1000 / Math.max(ms, 1);
    }
}

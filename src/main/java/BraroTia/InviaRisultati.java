/*
 * Builds one form-encoded string from the phone model, the e-mail address and every non-zero
 * result held in FPC's static fields, and sends it on a background thread to the FPC-Server
 * property plus "/upload". displayUpload opens the upload screen only when risultati returns
 * something. sendInfo requires a model and builds the string before its thread starts. It then
 * puts the string in the query string (GET) or writes it as the request body (POST), and shows the
 * server's reply in an alert.
 */
package BraroTia;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

/** Upload of the model, e-mail and results to FPC-Server + "/upload". */
public class InviaRisultati {
    
    static final ChoiceGroup CGvia = new ChoiceGroup("Отправить через", Choice.POPUP, new String[] {"GET", "POST"}, null);
    static final TextField modello = new TextField("Модель телефона", "", FPC.getInstance().maxlenght, TextField.ANY);
    static final TextField email = new TextField("E-mail", "", 40, TextField.EMAILADDR);
    
    static void displayUpload() {
        // The string is empty only when no result is non-zero and there is no average FPS string.
        if (risultati().length() == 0)
            FPC.showAlert("Нет результатов: сначала запустите тест.");
        else
            FPC.display.setCurrent(FPC.upload);
    }
    
    /** Every measured result as "&name=value", or "" when nothing was measured. */
    private static String risultati() {
        // valori and nomi are parallel arrays: the value at index i is sent under the name at the
        // same index, so both must keep the same order and length. A zero counts as not measured;
        // pi16k = 1234 with every other value zero gives "&pi16k=1234".
        int[] valori = {FPC.dareupload16, FPC.dareupload32, FPC.dareupload64, FPC.dareupload128,
                FPC.dareupload256, FPC.dareupload512, FPC.dareupload1m, FPC.dareupload2m, FPC.dareupload};
        String[] nomi = {"pi16k", "pi32k", "pi64k", "pi128k", "pi256k", "pi512k", "pi1m", "pi2m", "net"};
        String s = "";
        for (int i = 0; i < valori.length; i++)
            if (valori[i] != 0)
                s += "&" + nomi[i] + "=" + valori[i];
        // The FPS string is encoded because it holds a space: "12 FPS" is sent as "12%20FPS".
        if (FPC.getAverageFpsString() != null)
            s += "&fps3d=" + codifica(FPC.getAverageFpsString());
        return s;
    }
    
    static void sendInfo() {
        if (modello.getString().length() == 0) {
            FPC.showAlert("Введите модель телефона.");
            return;
        }
        // risultati already starts with "&", so it joins directly after the e-mail field; the text
        // fields are read here on the calling thread, not inside the worker.
        final String dati = "modello=" + codifica(modello.getString()) + "&email=" + codifica(email.getString()) + risultati();
        // Index 1 of CGvia is POST; any other selection sends GET.
        final boolean post = CGvia.getSelectedIndex() == 1;
        new Thread() {
            public void run() {
                try {
                    String url = FPC.getInstance().getAppProperty("FPC-Server") + "/upload";
                    // For GET the data is appended after "?", so the URL grows with the number of
                    // results.
                    HttpConnection hc = (HttpConnection) Connector.open(post ? url : url + "?" + dati);
                    if (post) {
                        hc.setRequestMethod(HttpConnection.POST);
                        hc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = hc.openOutputStream();
                        out.write(dati.getBytes());
                        out.close();
                    }
                    // Reading the reply waits for the server; each byte becomes one char, so only
                    // single-byte text reads back unchanged.
                    InputStream in = hc.openInputStream();
                    StringBuffer risposta = new StringBuffer();
                    int c;
                    while ((c = in.read()) != -1)
                        risposta.append((char) c);
                    in.close();
                    hc.close();
                    FPC.display.setCurrent(new Alert("Отправлено", risposta.toString(), null, AlertType.CONFIRMATION));
                } catch (Exception e) {
                    FPC.showAlert(e.toString());
                }
            }
        }.start();
    }
    
    /** application/x-www-form-urlencoded form of s, in UTF-8. */
    private static String codifica(String s) {
        StringBuffer sb = new StringBuffer();
        byte[] b;
        try {
            b = s.getBytes("UTF-8");
        } catch (Exception e) {
            // Falls back to the platform's default encoding when UTF-8 is not available.
            b = s.getBytes();
        }
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, so UTF-8 bytes of non-ASCII
            // characters are escaped instead of being compared as negatives. OR-ing with 0x100
            // always gives three hex digits, and dropping the first leaves a zero-padded pair:
            // 0x0A gives "10a", then "0a".
            int c = b[i] & 0xFF;
            // Letters, digits and - _ . pass unchanged; every other byte, including a space,
            // becomes %xx.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.".indexOf(c) >= 0)
                sb.append((char) c);
            else
                sb.append('%').append(Integer.toHexString(0x100 | c).substring(1));
        }
        return sb.toString();
    }
}

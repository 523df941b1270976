package BraroTia;

/** The π benchmark: FPC.digit decimal digits of π, timed. */
public class PiBench {
    
    /** True while a test measures: the backlight thread keeps the light full. */
    static boolean misura = false;
    
    static void presentaPiBench() {
        FPC.mostraTesto(FPC.alert7, "Выберите тест в меню: π 16к…2М (знаки числа π), спидометр RMS или 3D измерение.");
    }
    
    static void startPiBench() {
        final int cifre = FPC.digit;
        final String nome = cifre >= 1024000 ? cifre / 1024000 + "М" : cifre / 1000 + "к";
        FPC.mostraTesto(FPC.alert9, "Вычисляется " + cifre + " знаков π. Подождите...");
        new Thread() {
            public void run() {
                misura = true;
                long inizio = System.currentTimeMillis();
                String pi = calcolaPi(cifre);
                int ms = (int) (System.currentTimeMillis() - inizio);
                misura = false;
                switch (cifre) {
                    case 16000: FPC.dareupload16 = ms; break;
                    case 32000: FPC.dareupload32 = ms; break;
                    case 64000: FPC.dareupload64 = ms; break;
                    case 128000: FPC.dareupload128 = ms; break;
                    case 256000: FPC.dareupload256 = ms; break;
                    case 512000: FPC.dareupload512 = ms; break;
                    case 1024000: FPC.dareupload1m = ms; break;
                    default: FPC.dareupload2m = ms;
                }
                String riga = "π " + nome + ": " + ms + " мс";
                RmsManager.saveResult(riga);
                FPC.mostraTesto(FPC.alert8, riga + "\n" + pi.charAt(0) + "," + pi.substring(1, 11) + "...\nПоследние 8 знаков: " + pi.substring(cifre - 8));
            }
        }.start();
    }
    
    /**
     * The first n decimal digits of π, "31415...", by a spigot in base 10000: each pass of the
     * inner loop gives 4 digits, 14 terms a pass. Two more passes than needed keep the last digits
     * exact; a group that reaches 10000 carries into the one before.
     */
    static String calcolaPi(int n) {
        int gruppi = n / 4 + 2;
        int c = gruppi * 14;
        int[] f = new int[c + 1];
        for (int i = 0; i < c; i++)
            f[i] = 2000;
        int[] g4 = new int[gruppi];
        long e = 0;
        for (int k = 0; k < gruppi; k++, c -= 14) {
            long d = 0;
            long g = c * 2;
            for (int b = c;;) {
                d += f[b] * 10000L;
                f[b] = (int) (d % --g);
                d /= g--;
                if (--b == 0)
                    break;
                d *= b;
            }
            g4[k] = (int) (e + d / 10000);
            e = d % 10000;
        }
        for (int k = gruppi - 1; k > 0; k--) {
            if (g4[k] >= 10000) {
                g4[k] -= 10000;
                g4[k - 1]++;
            }
        }
        StringBuffer sb = new StringBuffer(gruppi * 4);
        for (int k = 0; k < gruppi; k++)
            sb.append(String.valueOf(10000 + g4[k]).substring(1));
        sb.setLength(n);
        return sb.toString();
    }
}

// Stand-in for the Nokia UI backlight control, which MicroEmulator lacks: it keeps the last level.
package com.nokia.mid.ui;

public class DeviceControl {
    public static int livello = -1;

    public static void setLights(int num, int level) {
        livello = level;
    }
}

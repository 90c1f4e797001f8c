// Stand-in for the ColorOS linear-motor vibrator service (com.oplus.os.LinearmotorVibrator); not a ColorOS
// device, so the system never hands one out (getSystemService("linearmotor") answers null) and it does nothing.
package com.oplus.os;

public class LinearmotorVibrator {

    public void vibrate(WaveformEffect effect) {
    }
}

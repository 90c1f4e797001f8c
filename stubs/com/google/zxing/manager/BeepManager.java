// Stand-in for the maker's zxing extension com.google.zxing.manager.BeepManager (beep and vibration on a scan).
package com.google.zxing.manager;

import android.app.Activity;

public class BeepManager {
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
    }

    public BeepManager setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public BeepManager setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void playBeepSoundAndVibrate() {
    }

    public void close() {
    }
}

/*
 * Plays a one-shot waveform effect on the LinearmotorVibrator system service, but only when the
 * haptic_feedback_enabled system setting is non-zero.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.provider.Settings;

import com.oppo.os.LinearmotorVibrator;
import com.oppo.os.WaveformEffect;

public class VibrateQ {

    private static final String TAG = "VibrateQ";
    private WaveformEffect mWaveformEffect;

    private LinearmotorVibrator mLinearmotorVibrator;
    private Context mContext;
    public VibrateQ(Context context) {
        this.mContext = context.getApplicationContext();
        this.mLinearmotorVibrator = (LinearmotorVibrator) this.mContext.getSystemService("linearmotor");
    }

    /**
     * Does nothing if the service lookup returned null. NoClassDefFoundError is caught, so on a
     * device without these vibrator classes the call only prints a stack trace.
     */
    private void executeVibrate(int typeId, int repeatCount, boolean shouldLight) {
        try {
            if (this.mLinearmotorVibrator != null) {
                if (isCanVibrate()) {
                    // Looping is switched off, so each call plays the effect once.
                    this.mWaveformEffect = new WaveformEffect.Builder().setEffectType(typeId).setEffectLoop(false).build();
                    this.mLinearmotorVibrator.vibrate(this.mWaveformEffect);
                }
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing setting reads as the default 0 and therefore counts as disabled.
     */
    private boolean isCanVibrate() {
        return Settings.System.getInt(mContext.getContentResolver(), "haptic_feedback_enabled", 0) != 0;
    }

    public void executeVibrateWeaker() {
        executeVibrate(1, 0, true);
    }

    public void executeVibrateWeakest() {
        executeVibrate(0, 0, true);
    }
}

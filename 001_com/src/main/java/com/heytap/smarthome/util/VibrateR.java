/*
 * Gives the same one-shot waveform vibration as VibrateQ, built on the other LinearmotorVibrator
 * package. Every step is wrapped so that any Throwable is printed instead of thrown, which means a
 * caller never sees an error from vibrating.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.provider.Settings;

import com.oplus.os.LinearmotorVibrator;
import com.oplus.os.WaveformEffect;

public class VibrateR {

    private static final String TAG = "VibrateR";
    private WaveformEffect mWaveformEffect;

    private LinearmotorVibrator mLinearmotorVibrator;
    private Context mContext;

    /**
     * If the lookup fails, mLinearmotorVibrator stays null, and every later vibrate call does
     * nothing.
     */
    public VibrateR(Context context) {
        this.mContext = context.getApplicationContext();
        try {
            this.mLinearmotorVibrator = (LinearmotorVibrator) this.mContext.getSystemService("linearmotor");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated by the null check and the haptic setting; a NoClassDefFoundError raised while building
     * or playing the effect is printed and swallowed.
     */
    private void executeVibrate(int typeId, int repeatCount, boolean shouldLight) {
        try {
            if (this.mLinearmotorVibrator != null) {
                if (isCanVibrate()) {
                    this.mWaveformEffect = new WaveformEffect.Builder().setEffectType(typeId).setEffectLoop(false).build();
                    this.mLinearmotorVibrator.vibrate(this.mWaveformEffect);
                }
            }
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    /**
     * Any error while reading the setting leaves ret false, so no vibration is played.
     */
    private boolean isCanVibrate() {
        boolean ret = false;
        try {
            ret = Settings.System.getInt(mContext.getContentResolver(), "haptic_feedback_enabled", 0) != 0;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The outer catch covers any Throwable beyond the NoClassDefFoundError already handled inside
     * executeVibrate.
     */
    public void executeVibrateWeaker() {
        try {
            executeVibrate(1, 0, true);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void executeVibrateWeakest() {
        try {
            executeVibrate(0, 0, true);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}

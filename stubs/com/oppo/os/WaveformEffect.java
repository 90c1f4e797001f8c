// Stand-in for the ColorOS vibration waveform (com.oppo.os.WaveformEffect): holds the effect type and loop flag.
package com.oppo.os;

public class WaveformEffect {

    private final int mEffectType;
    private final boolean mEffectLoop;

    private WaveformEffect(int effectType, boolean effectLoop) {
        mEffectType = effectType;
        mEffectLoop = effectLoop;
    }

    public int getEffectType() {
        return mEffectType;
    }

    public boolean getEffectLoop() {
        return mEffectLoop;
    }

    public static class Builder {
        private int mEffectType;
        private boolean mEffectLoop;

        public Builder setEffectType(int effectType) {
            mEffectType = effectType;
            return this;
        }

        public Builder setEffectLoop(boolean loop) {
            mEffectLoop = loop;
            return this;
        }

        public WaveformEffect build() {
            return new WaveformEffect(mEffectType, mEffectLoop);
        }
    }
}

/*
 * Mutable holder for two sampling flags, one for sending to DCC and one for sending to AI. The
 * no-argument constructor leaves both false, and toString prints both values.
 */
package com.oplus.nearx.track.internal.model;

/**
 * @Description AI与大数据的采样比特位
 */
public class BitMapConfig {

    private boolean sendToDcc;
    private boolean sendToAI;

    public boolean isSendToAI() {
        return sendToAI;
    }

    public boolean isSendToDcc() {
        return sendToDcc;
    }

    public void setSendToAI(boolean sendToAI) {
        this.sendToAI = sendToAI;
    }

    public void setSendToDcc(boolean sendToDcc) {
        this.sendToDcc = sendToDcc;
    }

    public BitMapConfig(boolean sendToDcc, boolean sendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
    }

    public BitMapConfig() {
    }

    @Override
    public String toString() {
        return "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                '}';
    }
}

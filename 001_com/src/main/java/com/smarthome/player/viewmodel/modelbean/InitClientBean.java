package com.smarthome.player.viewmodel.modelbean;

import java.util.Arrays;

/**
 * What the P2P client starts with: the app's key pair and the home's public key and signature of the app key.
 */
public class InitClientBean {
    private byte[] appPublicKey;
    private byte[] appPrivateKey;
    private byte[] homePublicKey;
    private byte[] homeSign;

    public InitClientBean buildAppPublicKey(byte[] key) {
        // Builders keep the array itself, not a copy, so later changes by the caller show here.
        appPublicKey = key;
        return this;
    }

    public InitClientBean buildAppPrivateKey(byte[] key) {
        appPrivateKey = key;
        return this;
    }

    public InitClientBean buildHomePublicKey(byte[] key) {
        homePublicKey = key;
        return this;
    }

    public InitClientBean buildHomeSign(byte[] sign) {
        homeSign = sign;
        return this;
    }

    public byte[] getAppPublicKey() {
        return appPublicKey;
    }

    public byte[] getAppPrivateKey() {
        return appPrivateKey;
    }

    public byte[] getHomePublicKey() {
        return homePublicKey;
    }

    public byte[] getHomeSign() {
        return homeSign;
    }

    /** All four are there. */
    public boolean youCanInitClient() {
        // False if any one is null; an empty array still counts as present.
        return appPublicKey != null && appPrivateKey != null && homePublicKey != null && homeSign != null;
    }

    public void reset() {
        // Clears all four, so youCanInitClient stays false until they are built again.
        appPublicKey = null;
        appPrivateKey = null;
        homePublicKey = null;
        homeSign = null;
    }

    @Override
    public String toString() {
        // The private key is left out; only the public keys and the signature bytes are printed.
        return "InitClientBean{appPublicKey=" + Arrays.toString(appPublicKey) + ", homePublicKey="
                + Arrays.toString(homePublicKey) + ", homeSign=" + Arrays.toString(homeSign) + "}";
    }
}

package com.heytap.smarthome.quickconfig;

/** A key pair the quick-setup native library generates (PrivisionManager.generateKeyPair): the two keys' bytes. */
public class KeyPairData {
    private byte[] publicKey;
    private byte[] privateKey;

    public KeyPairData() {
    }

    /**
     * The arrays are kept as given, not copied, so later changes to the caller's arrays show up
     * here.
     */
    public KeyPairData(byte[] publicKey, byte[] privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}

/*
 * Holds the result of native provisioning calls: encoded data, a public key and an optional
 * ECJPAKE round-two payload. Both constructors copy leading slices of the input arrays, while the
 * setters store the references as given.
 */
package com.heytap.smarthome.quickconfig;

public class PrivisionVendorData {

    byte[] encodeData;

    byte[] publicKey;

    /**
     * Copies the first arrayLength and pkLength bytes and leaves the round-two field null. A
     * length larger than its source array makes arraycopy throw.
     */
    public PrivisionVendorData(byte[] array, int arrayLength, byte[] publicKeys, int pkLength){
        encodeData = new byte[arrayLength];
        System.arraycopy(array,0,encodeData,0,arrayLength);
        publicKey = new byte[pkLength];
        System.arraycopy(publicKeys,0,publicKey,0,pkLength);
    }

    public byte[] getClientEcjpakeRoundTwo() {
        return clientEcjpakeRoundTwo;
    }

    public byte[] getEncodeData() {
        return encodeData;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setClientEcjpakeRoundTwo(byte[] clientEcjpakeRoundTwo) {
        this.clientEcjpakeRoundTwo = clientEcjpakeRoundTwo;
    }

    public void setEncodeData(byte[] encodeData) {
        this.encodeData = encodeData;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    byte[] clientEcjpakeRoundTwo;

    public PrivisionVendorData(byte[] encodeDatas,int encodeLength,byte[] publicKeys,int pkLength,byte[]roundTwo,int roundLength){
        encodeData = new byte[encodeLength];
        System.arraycopy(encodeDatas,0,encodeData,0,encodeLength);
        // A non-positive key length leaves publicKey null instead of an empty array.
        if (pkLength>0){
            publicKey = new byte[pkLength];
            System.arraycopy(publicKeys,0,publicKey,0,pkLength);
        }
        clientEcjpakeRoundTwo = new byte[roundLength];
        System.arraycopy(roundTwo,0,clientEcjpakeRoundTwo,0,roundLength);
    }
}

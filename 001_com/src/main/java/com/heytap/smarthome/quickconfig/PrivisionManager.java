/*
 * Wraps the native quick-config library behind a lazily created singleton. Each public method
 * forwards its arguments unchanged to a matching native method, which computes a PMK, the two
 * ECJPAKE rounds, a key pair or encoded provisioning data. No order between these calls is
 * enforced on the Java side.
 */
package com.heytap.smarthome.quickconfig;

public class PrivisionManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile PrivisionManager mInstance = null;

    public static PrivisionManager getInstance(){
        if (mInstance==null){
            synchronized (PrivisionManager.class){
                if (mInstance==null){
                    mInstance = new PrivisionManager();
                }
            }
        }
        return mInstance;
    }
    static {
        // If the library fails to load, the error is only printed. The class still loads, and
        // later native calls throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("hey_quickconfig");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    private PrivisionManager(){

    }

    /**
     * The lengths are passed alongside their arrays without being checked against them.
     */
    public PrivisionVendorData getPrivisionEncodeData(byte[] ssid,int ssidLength,byte[] scannedData,int scanLength,byte[]random,int randomLength,byte[] qrData,int qrLength) {
        return nativeGetEncodeData(ssid,ssidLength,scannedData,scanLength,random,randomLength,qrData,qrLength);
    }

    /**
     * 生成pmk值，输入id password，生成一个pmk值
     */
    public byte[] getPmk(String id,String password){
       return nativeGetPmk(id,password);
    }


    /**
     * ecjpake 第一轮协商
     */
    public byte[] getEcjpakeRoundOne(){
        return nativeGetEcjpakeRoundOne();
    }



    /**
     * ecjpake 第二轮协商
     */
    public PrivisionVendorData getEcjpakeEncodeData(byte[] roundOne,int roundOneLength,String productId,byte[] serverPublickKey,int nonceLength,byte[]qrData,int qrLength ,byte[] publicKey,int pkLength){
        return nativeGetEcjpakeEncodeData(roundOne,roundOneLength,productId,serverPublickKey,nonceLength,qrData,qrLength,publicKey,pkLength);
    }

    /**
     * 生成ECJPAKE公私钥
     */
    public KeyPairData generateKeyPair(){
        return nativeGenerateKeyPair();
    }
    private native byte[] nativeGetPmk(String ssid,String pssword);
    private native byte[] nativeGetEcjpakeRoundOne();
    private native PrivisionVendorData nativeGetEcjpakeEncodeData(byte[] roundOne,int roundOneLength,String productId,byte[] serverPublickKey,int nonceLength,byte[]qrData,int qrLength ,byte[] publicKey,int pkLength);
    private native KeyPairData nativeGenerateKeyPair();
    private native PrivisionVendorData nativeGetEncodeData(byte[] ssid,int ssidLength,byte[] scannedData,int scanLength,byte[]random,int randomLength,byte[] qrData,int qrLength);
}

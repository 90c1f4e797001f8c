package com.smarthome.player.transaction.bo;

/**
 * The home's signature of the app's public key for a camera's P2P session.
 */
public class GetHomeSignResponse {
    private int code;
    private String msg;
    /**
     * Null when the answer carries no data. Check it before reading the signature.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String homeSign;
        /**
         * The key the signature goes with, as text.
         */
        private String pubKeyHome;

        public String getHomeSign() {
            return homeSign;
        }

        public void setHomeSign(String homeSign) {
            this.homeSign = homeSign;
        }

        public String getPubKeyHome() {
            return pubKeyHome;
        }

        public void setPubKeyHome(String pubKeyHome) {
            this.pubKeyHome = pubKeyHome;
        }
    }

    @Override
    public String toString() {
        // Logs code and msg only, never the signature or the key.
        return "GetHomeSignResponse{code=" + code + ", msg='" + msg + "'}";
    }
}

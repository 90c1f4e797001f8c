package com.smarthome.player.transaction.bo;

/**
 * A camera's P2P connection information.
 */
public class P2PInfoResponse {
    private int code;
    private String msg;
    /**
     * A public field with no accessor. It is null when the answer has none, so check it before
     * reading p2pInfo.
     */
    public Data data;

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

    public static class Data {
        public String p2pInfo;
    }

    @Override
    public String toString() {
        return "P2PInfoResponse{code=" + code + ", msg='" + msg + "'}";
    }
}

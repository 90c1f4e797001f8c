package com.smarthome.player.transaction.bo;

/**
 * A device's properties as the cloud holds them (pdu: the properties message, URL-safe Base64).
 */
public class GetDevicePropertiesResponse {
    private int code;
    private String msg;
    /**
     * URL-safe Base64. Decode it with the URL_SAFE flag, or map it first with
     * Base64Util.safeUrlToDefault.
     */
    private String pdu;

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

    public String getPdu() {
        return pdu;
    }

    public void setPdu(String pdu) {
        this.pdu = pdu;
    }

    @Override
    public String toString() {
        // Leaves out the pdu.
        return "GetDevicePropertiesResponse{code=" + code + ", msg='" + msg + "'}";
    }
}

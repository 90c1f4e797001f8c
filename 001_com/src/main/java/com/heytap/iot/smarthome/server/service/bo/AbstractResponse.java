package com.heytap.iot.smarthome.server.service.bo;

/**
 * Root of the cloud's answers: code (0 or 200 = success) and msg.
 */
public class AbstractResponse {

    /**
     * An answer without a code reads 0, which counts as success.
     */
    private int code;
    private String msg;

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

    @Override
    public String toString() {
        return "code=" + code + ", msg='" + msg + "'";
    }
}

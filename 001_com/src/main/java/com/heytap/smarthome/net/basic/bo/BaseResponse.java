package com.heytap.smarthome.net.basic.bo;

/**
 * What every cloud answer carries: code (0 or 200 = success), msg and ts (the server time of the data, millis, may be absent).
 */
public class BaseResponse {

    private int code;
    private String msg;
    /**
     * A string, null when the answer has none.
     */
    private String ts;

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

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        // ts is left out of the log form.
        return "BaseResponse{code=" + code + ", msg='" + msg + "'}";
    }
}

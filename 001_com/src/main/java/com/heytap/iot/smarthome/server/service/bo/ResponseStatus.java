package com.heytap.iot.smarthome.server.service.bo;

/** Result codes of the cloud's answers ("code"): 0 is success. */
public enum ResponseStatus {
    /**
     * Only 0 and 1 are named; other codes the cloud sends match no constant.
     */
    SUCCESS(0, "success"),
    FAIL(1, "fail");

    private final int code;
    private final String msg;

    ResponseStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

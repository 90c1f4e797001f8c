package com.smarthome.player.transaction.bo;

/**
 * The cloud's answer to a call reply or a call heartbeat: code 0 accepted.
 */
public class CallAnswerResponse {
    /**
     * An int starts at 0, the accepted value, until it is set.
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
        // Gives code and msg only, for the logs.
        return "CallAnswerResponse{code=" + code + ", msg='" + msg + "'}";
    }
}

/*
 * Holds an account-session reply: a message plus a nested meta object, whose numeric code
 * getCode() reads through.
 */
package com.heytap.iot.smarthome.server.service.bo;

public class AccountSessionResponse {
    private Code meta;
    private String msg;

    /**
     * Delegates to meta, so it throws NullPointerException if meta was never set.
     */
    public int getCode() {
        return getMeta().getCode();
    }

    public Code getMeta() {
        return this.meta;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMeta(Code meta) {
        this.meta = meta;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Private inner type: outside code cannot name it and reads the value through getCode()
     * instead.
     */
    private class Code {
        private int code;

        public int getCode() {
            return this.code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}

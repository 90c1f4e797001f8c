package com.heytap.ups.model.result;

/** The UPS server's answer to an unregister: code and whether it succeeded. */
public class HeyTapUPSUnRegisterResult {
    private int code;
    /**
     * This flag, not code, decides the app's result. code only goes along as text.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

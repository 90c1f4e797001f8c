package com.heytap.ups.model.result;

/** The UPS server's answer to a register: code, message and the UPS registration id. */
public class HeyTapUPSRegisterResult {
    /**
     * The result callback reads code 0 as success. With any other code the id is still passed on.
     */
    private int code;
    private String message;
    private String upsRegisterID;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpsRegisterID() {
        return upsRegisterID;
    }

    public void setUpsRegisterID(String upsRegisterID) {
        this.upsRegisterID = upsRegisterID;
    }
}

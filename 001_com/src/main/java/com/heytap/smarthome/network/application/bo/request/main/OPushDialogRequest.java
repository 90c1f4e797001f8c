/*
 * Holds one dialog info id string with a getter, a setter and a toString.
 */
package com.heytap.smarthome.network.application.bo.request.main;

public class OPushDialogRequest {
    private String dialogInfoId;

    public String getDialogInfoId() {
        return this.dialogInfoId;
    }

    public void setDialogInfoId(String dialogInfoId) {
        this.dialogInfoId = dialogInfoId;
    }

    /**
     * The text is labelled OPushDialogProcessed rather than with the class name.
     */
    public String toString() {
        return "OPushDialogProcessed{dialogInfoId='" + this.dialogInfoId + '\'' + '}';
    }
}

/*
 * Holds an action code, an agreement name, a version and an attach string, along with public
 * constants that callers can use to fill them. The class itself only stores and prints these
 * values.
 */
package com.heytap.smarthome.network.application.bo.request.group;

public class PrivacyPolicyRequest {
    /**
     * The action codes are 1 for agree and -1 for withdraw. The int field defaults to 0, which
     * matches neither code.
     */
    public static final int PRIVACY_REQUEST_ACTION_AGREE = 1;
    public static final int PRIVACY_REQUEST_ACTION_WITHDRAW = -1;
    public static final String PRIVACY_REQUEST_AGREEMENT_POLICY_NAME = "privacy.cn";
    /**
     * These values and the funcMode key below are only offered to callers. The class never builds
     * the attach string itself, so callers must assemble it before calling setAttach.
     */
    public static final String PRIVACY_REQUEST_ATTACH_FUNCTION_ALL = "2";
    public static final String PRIVACY_REQUEST_ATTACH_FUNCTION_BASIC = "1";
    public static final String PRIVACY_REQUEST_ATTACH_JSON_KEY = "funcMode";
    private int action;
    private String agreementName;
    private String attach;
    private String version;

    public int getAction() {
        return this.action;
    }

    public String getAgreementName() {
        return this.agreementName;
    }

    public String getAttach() {
        return this.attach;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The version field is labelled agreementVersion in this text, not version.
     */
    public String toString() {
        return "PrivacyPolicyRequest{action=" + this.action + ", agreementName='" + this.agreementName + '\'' + ", agreementVersion='" + this.version + '\'' + ", attach='" + this.attach + '\'' + '}';
    }
}

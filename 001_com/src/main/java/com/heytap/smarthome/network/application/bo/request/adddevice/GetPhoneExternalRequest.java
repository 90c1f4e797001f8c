package com.heytap.smarthome.network.application.bo.request.adddevice;

/**
 * Asks a vendor's phone number binding for an external client (signed by the client's secret).
 */
public class GetPhoneExternalRequest {

    /**
     * Every field is a String, timestamp included, so each goes out as set; nothing here formats
     * or checks it.
     */
    private String secretId;
    private String timestamp;
    private String nonce;
    private String clientId;
    private String token;
    private String pubKey;
    /**
     * Nothing in this class computes the signature. The caller sets it, so fields changed after
     * signing are not covered by it.
     */
    private String signature;

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "GetPhoneExternalRequest{" + "secretId=" + secretId + ", " + "timestamp=" + timestamp + ", " + "nonce=" + nonce + ", " + "clientId=" + clientId + ", " + "token=" + token + ", " + "pubKey=" + pubKey + ", " + "signature=" + signature + "}";
    }
}

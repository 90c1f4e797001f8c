/*
 * Bundles the values of a signed request for a user's phone number from an external party:
 * credential id, client id, timestamp, nonce, phone-number token, public key and signature. Every
 * field is a String set only through its setter, and nothing here builds or checks the signature.
 */
package com.heytap.iot.smarthome.server.service.bo.auth;

public class GetPhoneExternalRequest {

    /**
     * 第三方厂商凭证标识
     */
    private String secretId;

    /**
     * 注册的第三方客户端ID
     */
    private String clientId;

    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * 随机字符串，作为请求的唯一标示
     */
    private String nonce;

    /**
     * 用户手机号授权凭证
     */
    private String token;

    /**
     * 公钥
     */
    private String pubKey;

    /**
     * 签名信息
     */
    private String signature;

    public String getClientId() {
        return clientId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns the timestamp as the raw String it was set with, so no format or range is enforced
     * and any parsing is left to callers.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Lists every field except signature, so the printed form of a request never includes it,
     * while the token and public key are printed as given.
     */
    @Override
    public String toString() {
        return "GetPhoneExternalRequest{" +
                "secretId='" + secretId + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", nonce='" + nonce + '\'' +
                ", clientId='" + clientId + '\'' +
                ", token='" + token + '\'' +
                ", pubKey='" + pubKey + '\'' +
                '}';
    }
}

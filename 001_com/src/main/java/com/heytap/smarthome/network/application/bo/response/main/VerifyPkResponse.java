package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

/**
 * The cloud's public-key certificate the app checks its signed data against.
 */
public class VerifyPkResponse extends BaseResponse {

    private String certificate;

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    @Override
    public String toString() {
        // Logs only the certificate's length, e.g. "1234 chars", never its content; null prints as
        // "null".
        return "VerifyPkResponse{certificate=" + (certificate == null ? "null" : certificate.length() + " chars") + '}'
                + super.toString();
    }
}

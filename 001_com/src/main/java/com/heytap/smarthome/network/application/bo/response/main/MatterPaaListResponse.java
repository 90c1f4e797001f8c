/*
 * Holds a list of MatterPaaBean entries, each with a subject, a subject key id and a PEM
 * certificate string. Neither toString includes the base response text.
 */
package com.heytap.smarthome.network.application.bo.response.main;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

public class MatterPaaListResponse extends BaseResponse {

    /**
     * Null until setData is called. getData returns this reference as is.
     */
    private List<MatterPaaBean> data;

    public List<MatterPaaBean> getData() {
        return data;
    }

    public void setData(List<MatterPaaBean> data) {
        this.data = data;
    }

    public static class MatterPaaBean {
        private String subject;
        private String subjectKeyId;
        private String pemCert;

        public String getPemCert() {
            return pemCert;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectKeyId() {
            return subjectKeyId;
        }

        public void setPemCert(String pemCert) {
            this.pemCert = pemCert;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectKeyId(String subjectKeyId) {
            this.subjectKeyId = subjectKeyId;
        }

        /**
         * Prints pemCert in full, so the output grows with the length of the certificate.
         */
        @Override
        public String toString() {
            return "MatterPaaBean{" +
                    "subject='" + subject + '\'' +
                    ", subjectKeyId='" + subjectKeyId + '\'' +
                    ", pemCert='" + pemCert + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MatterPaaListResponse{" +
                "data=" + data +
                '}';
    }
}

/*
 * Response carrying a privacy policy record with action, agreement text, update time, link and
 * version. The record is an inner class, so each one exists only inside an enclosing response.
 */
package com.heytap.smarthome.network.application.bo.response.other;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class PrivacyPolicyInfoResponse extends BaseResponse {


    /**
     * Has a getter but no setter, so only code that writes the field directly can fill it.
     */
    private PrivacyPolicyInfo data;

    public PrivacyPolicyInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyInfoResponse{" +
                "data=" + data +
                '}';
    }

    public class PrivacyPolicyInfo {

        private int action;
        private String agreement;
        private long updateTime;
        private String url;
        private String version;

        public int getAction() {
            return action;
        }

        public String getAgreement() {
            return agreement;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        /**
         * Version is the only field of the record with a setter; the rest are read-only here.
         */
        public void setVersion(String version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "PrivacyPolicyInfo{" +
                    "action=" + action +
                    ", updateTime=" + updateTime +
                    ", agreement='" + agreement + '\'' +
                    ", version='" + version + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}

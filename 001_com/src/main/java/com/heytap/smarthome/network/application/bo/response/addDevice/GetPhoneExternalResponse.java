/*
 * Wraps a phone-number record, a country calling code plus a mobile number, as the payload of a
 * BaseResponse subclass; getData returns whatever was set, including null, so callers reach the
 * two strings only after checking it.
 */
package com.heytap.smarthome.network.application.bo.response.addDevice;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

public class GetPhoneExternalResponse extends BaseResponse {

    /**
     * Null until setData is called.
     */
    private MobileData data;

    public MobileData getData() {
        return data;
    }

    public void setData(MobileData data) {
        this.data = data;
    }

    public static class MobileData {
        /**
         * countryCallingCode : 国家区号
         * mobile : 手机号
         */

        private String countryCallingCode;
        private String mobile;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

/*
 * Response whose payload is a MobileData holding a country calling code and a mobile number, both
 * kept as Strings, with the rest coming from BaseResponse.
 */
package com.heytap.iot.smarthome.server.service.bo.auth;

import com.heytap.iot.smarthome.server.service.bo.BaseResponse;

public class GetPhoneExternalResponse extends BaseResponse {

    private MobileData  data;

    /**
     * Returns null until setData is called.
     */
    public MobileData getData() {
        return data;
    }

    public void setData(MobileData data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing response.
     */
    public static class MobileData {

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

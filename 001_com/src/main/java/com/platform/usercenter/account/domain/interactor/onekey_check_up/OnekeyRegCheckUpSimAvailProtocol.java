/*
 * Handles the call that checks which of the device's SIM identifiers the server supports.
 * CheckUpSimParam builds and signs the request. parseData reads the JSON into
 * CheckSimResultResponse and logs a statistics event for each returned entry whose number is
 * "close", and getParserResult returns the parsed object. CheckSimData holds the server's random
 * code and the list of supported entries, plus one entry a caller may pick and store with
 * putResultBean.
 */
package com.platform.usercenter.account.domain.interactor.onekey_check_up;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.tools.MD5Util;

import java.util.List;

@Keep
public class OnekeyRegCheckUpSimAvailProtocol extends SecurityProtocol<OnekeyRegCheckUpSimAvailProtocol.CheckSimResultResponse> {

    private CheckSimResultResponse mResult;

    /**
     * Parsing and logging share one try block, so any exception, whether from Gson or from walking
     * the list, is dropped silently. If the failure comes after fromJson, mResult keeps the value
     * Gson assigned.
     */
    @Override
    protected void parseData(String data) {
        try {
            Gson gson = new Gson();
            mResult = gson.fromJson(data, CheckSimResultResponse.class);
            // Entries are scanned only on a successful reply that has data. With three entries of
            // which one has number "close", exactly one event is sent, carrying that entry's JSON.
            if(null != mResult && mResult.success && mResult.data != null) {
                List<CheckSimData.ImsiSupportedBean> datas = mResult.data.getImsiSupported();
                for(int i = 0 ; i < datas.size(); i ++){
                    CheckSimData.ImsiSupportedBean one = datas.get(i);
                    if("close".equals(one.getNumber())){
                        new StatisticsHelper.StatBuilder()
                            .logTag("101")
                            .eventId("10106000708")
                            .putInfo(StatisticsHelper.K_ERROR_IMEI_JSON, one.toString())
                            .statistics();
                    }
                }
            }
        }catch (Exception ignored){
            //NOP
        }
    }

    @Override
    protected CheckSimResultResponse getParserResult() {
        return mResult;
    }

    @Keep
    public static class CheckSimResultResponse {
        public boolean success;
        public CheckSimData data;
        public CheckUpSimError error;
    }

    @Keep
    public static class CheckSimData{
        private String randCode;
        private List<ImsiSupportedBean> imsiSupported;
        private ImsiSupportedBean imsiSupportedBean;

        /**
         * Returns the number of supported entries, treating a missing list as 0; a list of two
         * gives 2.
         */
        public int getImsiResult(){
            return imsiSupported == null? 0: imsiSupported.size();
        }

        public List<ImsiSupportedBean> getImsiSupported() {
            return imsiSupported;
        }

        public String getRandCode() {
            return randCode;
        }

        /**
         * The selected entry is kept apart from the list. resultBean returns null until
         * putResultBean has been called, unless the JSON itself carried an imsiSupportedBean key.
         */
        public void putResultBean(ImsiSupportedBean bean){
            imsiSupportedBean = bean;
        }

        public ImsiSupportedBean resultBean(){
            return imsiSupportedBean;
        }

        public void setImsiSupported(List<ImsiSupportedBean> imsiSupported) {
            this.imsiSupported = imsiSupported;
        }

        public void setRandCode(String randCode) {
            this.randCode = randCode;
        }

        /**
         * Serializes the whole object back to JSON with Gson, including the list and the selected
         * entry.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        @Keep
        public static class ImsiSupportedBean {
            private String countryCallingCode;
            private String imsi;
            private String number;

            public String getCountryCallingCode() {
                return countryCallingCode;
            }

            public String getImsi() {
                return imsi;
            }

            public String getNumber() {
                return number;
            }

            public void setCountryCallingCode(String countryCallingCode) {
                this.countryCallingCode = countryCallingCode;
            }

            public void setImsi(String imsi) {
                this.imsi = imsi;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            /**
             * This JSON form is what the statistics event in parseData records for a "close"
             * entry.
             */
            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }
    }


    @Keep
    public static class CheckUpSimError extends CommonResponse.ErrorResp{

        private static final String ERROR_GUIDE_ACCOUNT_PWD_ERROR = "3008";


    }

    public static class CheckUpSimParam extends INetParam{

        private String imsis;
        private String countryCode;
        private String business;
        private long timestamp;
        @NoSign
        private String sign;

        /**
         * All four signed fields are set before sign is computed from them. imsis is passed as one
         * string as given, and a later change to any field leaves sign unchanged.
         */
        public CheckUpSimParam(String imsis, String countryCode, String business) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.timestamp = System.currentTimeMillis();
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        /**
         * A fixed operation ID that getUrl turns into the endpoint address.
         */
        @Override
        protected int getOpID() {
            return 3000086;
        }

    }
}

/*
 * Request and parser for asking the server about screen-lock password binding for a given business
 * operation. CheckBindScreenPassParam sends the user token, a business code, a timestamp and an
 * MD5 signature. parseData deserializes the reply into CommonResponse<CheckBindScreenPassResult>,
 * which getParserResult returns.
 */
package com.platform.usercenter.domain.interactor.screenpass;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.network.proto.INetParam;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.tools.MD5Util;

public class CheckBindScreenPassProtocol extends SecurityProtocol<CommonResponse<CheckBindScreenPassProtocol.CheckBindScreenPassResult>> {

    /**
     * Business code strings defined for use as the businessCode that CheckBindScreenPassParam
     * sends.
     */
    public static final String BUSINESS_CODE_BIND_SCREEN_PASS = "BIND_SCREEN_PASS";
    public static final String BUSINESS_CODE_DEL_EMERGENCY = "DEL_EMERGENCY";
    public static final String BUSINESS_CODE_ADD_EMERGENCY = "ADD_EMERGENCY";
    public static final String BUSINESS_CODE_BIND_MOBILE = "BIND_MOBILE";
    public static final String BUSINESS_CODE_REBIND_MOBILE = "REBIND_MOBILE";
    public static final String BUSINESS_CODE_BIND_EMAIL = "BIND_EMAIL";
    public static final String BUSINESS_CODE_REBIND_EMAIL = "REBIND_EMAIL";
    public static final String BUSINESS_CODE_RESET_PASSWD = "RESET_PASSWD";

    protected CommonResponse<CheckBindScreenPassResult> mResult;

    @Keep
    public static class CheckBindScreenPassResult {
        public static final String STATE_BINDED = "binded";
        public static final String STATE_UNBINED = "unbinded";
        public static final String STATE_TOBIND = "tobind";
        public static final String STATE_UNFIT = "unfit";

        /**
         * Filled by Gson from the reply's data object; fields absent from the JSON stay null.
         */
        public String binded;
        public String processToken;
        public String passkey;
    }

    @Override
    protected void parseData(String data) {
        // The TypeToken keeps the nested generic type, so the data is built as a
        // CheckBindScreenPassResult.
        mResult = CommonResponse.fromJson(data, new TypeToken<CommonResponse<CheckBindScreenPassResult>>() {
        }.getType());
    }

    @Override
    protected CommonResponse<CheckBindScreenPassResult> getParserResult() {
        return mResult;
    }

    public static class CheckBindScreenPassParam extends INetParam {
        public String userToken;
        public String businessCode;
        @NoSign
        public String sign;
        /**
         * Set by a field initializer before the constructor signs, so it is part of the signed
         * state.
         */
        public long timestamp = System.currentTimeMillis();

        public CheckBindScreenPassParam(String token, String businessCode) {
            this.userToken = token;
            this.businessCode = businessCode;
            // The signature is computed once, after userToken and businessCode are set, so fields
            // changed later are not re-signed.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            return UCURLProvider.getMobileHttpsUrl(getOpID());
        }

        @Override
        protected int getOpID() {
            return 3000052;
        }
    }
}

/*
 * Builds and posts the signed system-config request, with the response handled by
 * SystemConfigCallback. In UCSystemConfigParam, field initializers run before the constructor
 * body, so appKey and timestamp are already set when sign is computed as the MD5 of
 * UCSignHelper.signWithAnnotation(this).
 */
package com.heytap.usercenter.accountsdk.http.config;

import com.accountbase.SystemConfigCallback;
import com.heytap.accountsdk.net.security.OKHttpUtils;
import com.heytap.usercenter.accountsdk.http.UCAccountHostParam;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;
import com.platform.usercenter.annotation.Path;
import com.platform.usercenter.common.util.UCSignHelper;
import com.platform.usercenter.tools.MD5Util;

@Keep
public class UCSystemConfigProtocol {

    public static void getSystemConfig() {
        UCSystemConfigParam param = new UCSystemConfigParam();
        OKHttpUtils.post()
                .url(param.getUrl())
                .content(param.getRequestBody())
                .build()
                .execute(new SystemConfigCallback());
    }

    /**
     * BaseDomainInterceptor skips host rewriting for requests whose path equals
     * "/system/get-config".
     */
    @Path(path = "system/get-config")
    @Keep
    public static class UCSystemConfigParam extends UCAccountHostParam {

        public String appKey = "usercenter";
        /**
         * Taken at construction, so each new param carries the current time and therefore its own
         * sign.
         */
        public long timestamp = System.currentTimeMillis();
        @NoSign
        public String sign;


        public UCSystemConfigParam() {
            sign = MD5Util.md5(UCSignHelper.signWithAnnotation(this));
        }

    }

}

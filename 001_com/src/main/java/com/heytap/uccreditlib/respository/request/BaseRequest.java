/*
 * Request base: timestamp takes the current time when the object is built; sign carries @NoSign.
 */
package com.heytap.uccreditlib.respository.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;

@Keep
public class BaseRequest {

    /**
     * 时间戳
     */
    public long timestamp = System.currentTimeMillis();
    /**
     * 签名
     */
    @NoSign
    public String sign;
}

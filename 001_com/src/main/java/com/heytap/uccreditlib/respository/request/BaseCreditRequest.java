package com.heytap.uccreditlib.respository.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.annotation.NoSign;

/**
 * description:请求基类
 */
@Keep
public class BaseCreditRequest extends BaseRequest {

    /**
     * 包名
     */
    public String appPackage;
    /**
     * 用户身份
     */
    public String token;

    /**
     * 国家码
     */
    @NoSign
    public String country;
}

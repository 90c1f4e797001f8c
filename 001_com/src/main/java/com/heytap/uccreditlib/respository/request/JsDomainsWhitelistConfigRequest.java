/*
 * Request for the JS domain whitelist config, needing no arguments; it is signed at construction.
 */
package com.heytap.uccreditlib.respository.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class JsDomainsWhitelistConfigRequest extends BaseRequest {
    public String appKey;

    public JsDomainsWhitelistConfigRequest() {
        // appKey is a fixed constant, so only timestamp differs between instances.
        appKey = "usercenter";
        sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}

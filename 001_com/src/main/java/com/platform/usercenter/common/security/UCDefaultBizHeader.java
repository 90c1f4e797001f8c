package com.platform.usercenter.common.security;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认业务请求头: 没有附加项
 */
public class UCDefaultBizHeader implements IBizHeaderManager {

    @Override
    public Map<String, String> getBizHeaders() {
        // A new empty map on every call, so callers may add to it.
        return new HashMap<>();
    }
}

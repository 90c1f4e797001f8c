package com.platform.usercenter.common.security;

import java.util.Map;

/**
 * 业务方附加在账号请求上的请求头
 */
public interface IBizHeaderManager {

    /**
     * Headers added to each account request; an empty map adds none.
     */
    Map<String, String> getBizHeaders();
}

/*
 * Reply holding two domain sets; being Sets, duplicate entries collapse to one.
 */
package com.heytap.uccreditlib.respository.response;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

@Keep
public class JsDomainsWhitelistConfigData {
    public Set<String> domains;
    public Set<String> scanDomains;
}

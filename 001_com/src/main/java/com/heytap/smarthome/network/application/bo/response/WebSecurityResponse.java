/*
 * Holds a list of domain entries on top of the fields inherited from BaseResponse, where each
 * entry pairs a domain string with a permission string. The outer object only stores and returns
 * the list reference it was given, with no copying or null check. The nested SecurityDomain
 * entries carry the two strings and print them as text.
 */
package com.heytap.smarthome.network.application.bo.response;

import com.heytap.smarthome.net.basic.bo.BaseResponse;

import java.util.List;

public class WebSecurityResponse extends BaseResponse {

    private List<SecurityDomain> webSecurityDomains;

    /**
     * 安全域名列表
     */
    public List<SecurityDomain> getWebSecurityDomains() {
        return webSecurityDomains;
    }

    public void setWebSecurityDomains(List<SecurityDomain> webSecurityDomains) {
        this.webSecurityDomains = webSecurityDomains;
    }

    /**
     * Prints the list through each element's toString, then appends the parent's text after the
     * closing brace, e.g. WebSecurityResponse{webSecurityDomains=[...]} followed by the
     * BaseResponse output.
     */
    @Override
    public String toString() {
        return "WebSecurityResponse{" +
                "webSecurityDomains=" + webSecurityDomains +
                '}' + super.toString();
    }

    /**
     * The only constructor takes both values, so code that builds an entry must supply a domain
     * and a permission up front; the setters can change either later.
     */
    public static class SecurityDomain {
        public SecurityDomain(String domain, String permission) {
            this.domain = domain;
            this.permission = permission;
        }

        /**
         * domain : 域名
         * permission : 权限
         */

        private String domain;
        private String permission;

        public String getDomain() {
            return domain;
        }


        public String getPermission() {
            return permission;
        }


        public void setDomain(String domain) {
            this.domain = domain;
        }


        public void setPermission(String permission) {
            this.permission = permission;
        }

        @Override
        public String toString() {
            return "SecurityDomain{" +
                    "domain='" + domain + '\'' +
                    ", permission='" + permission + '\'' +
                    '}';
        }
    }
}

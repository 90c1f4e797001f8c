// Stand-in for the MSP account SDK's com.heytap.msp.account.bean.AuthToken.
package com.heytap.msp.account.bean;

public class AuthToken {
    private String token;

    public AuthToken() {
    }

    public AuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

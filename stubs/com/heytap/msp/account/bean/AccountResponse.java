// Stand-in for the MSP account SDK's com.heytap.msp.account.bean.AccountResponse (answer to login/refresh).
package com.heytap.msp.account.bean;

public class AccountResponse {
    private String token;
    private String ssoid;
    private String userName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

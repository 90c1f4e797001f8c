package com.heytap.smarthome.opensdk.account.entity;

/**
 * 登录状态和token
 */
public class AccountTokenEntity {
    /**
     * login and expired are separate flags, and both start false.
     */
    private boolean login;
    private String token = "";
    private boolean expired;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        // The token is left out of the text, so logging the entity does not print it.
        return "AccountTokenEntity{login=" + login + ", expired=" + expired + "}";
    }
}

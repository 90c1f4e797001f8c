/*
 * A serializable value holder for one registered account, carrying its account name, avatar, user
 * name and registration time, with a plain getter and setter for each field.
 */
package com.platform.usercenter.account.domain;

import com.platform.usercenter.annotation.Keep;

import java.io.Serializable;

@Keep
public class RegisterEntity implements Serializable {
    private String accountName;
    private String avatar;
    private long registerTime;
    private String userName;

    public String getAccountName() {
        return accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

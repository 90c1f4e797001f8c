/*
 * Common login result that the other result types copy themselves into. It reads the same JSON
 * keys as they do but has no copy() of its own.
 */
package com.platform.usercenter.support.db.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.annotation.Keep;

/**
 * Gson reads realName into userFullName and accepts either isNameModified or nameModified for
 * isNameModified.
 */
@Keep
public class LoginResult{
    //账号key(userToken)
    @SerializedName(value = "userToken", alternate = {"token"})
    public String token;
    //账号对应的ID
    public String userName;
    //绑定的账号
    public String loginUsername;
    //ssoid
    public String ssoid;
    //此用户是否需要绑定
    public boolean isNeedBind;
    //昵称是否被修改过
    @SerializedName(value = "isNameModified", alternate = {"nameModified"})
    public boolean isNameModified;
    //账号名
    public String accountName;
    //设备ID
    public String deviceId;
    //全名
    @SerializedName(value = "realName")
    public String userFullName;
    //firstName
    public String firstName;
    //lastName
    public String lastName;
    //头像地址
    public String avatarUrl;
    //当前登录用户的国家
    public String country;

    /**
     * Returns false when userName or token is null or empty, for example an empty token string;
     * otherwise it returns true.
     */
    public boolean checkLoginResultAvail() {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }
}

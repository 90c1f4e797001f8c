/*
 * Holds verification fields parsed from JSON by Gson, which maps JSON keys to the public field
 * names.
 */
package com.platform.usercenter.support.eventbus;

import com.google.gson.Gson;
import com.platform.usercenter.annotation.Keep;

@Keep
public class UserLoginVerityEvent {
    //验证方式类型
    public String operateValidationMethodType;
    public String ticketNo;
    public String processToken;
    public String verifyOperateType;

    /**
     * Returns null for malformed JSON, because the parse exception is printed and swallowed;
     * callers must check for null.
     */
    public static UserLoginVerityEvent fromGson(String json) {
        UserLoginVerityEvent bean = null;
        try {
            bean = new Gson().fromJson(json, UserLoginVerityEvent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}

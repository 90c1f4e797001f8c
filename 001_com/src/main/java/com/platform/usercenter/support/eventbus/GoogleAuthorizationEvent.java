/*
 * Holds the result of a Google authorization: a request hash code plus the third-party token, type
 * and id, the login username and a birthday. The constructor sets every field once and never reads
 * them again.
 */
package com.platform.usercenter.support.eventbus;

import com.platform.usercenter.annotation.Keep;

/**
 * google 授权事件
 */
@Keep
public class GoogleAuthorizationEvent {

    public int reqHashCode;
    public String thirdPartyToken;
    public String thirdPartyType;
    public String thirdPartyId;
    public String loginUsername;
    public String birthday;

    /**
     * No argument is checked, so null strings are stored as null and the hash code is kept exactly
     * as given.
     */
    public GoogleAuthorizationEvent(int reqHashCode, String thirdPartyToken, String thirdPartyType, String thirdPartyId, String loginUsername, String birthday  ) {
        this.reqHashCode = reqHashCode;
        this.thirdPartyToken = thirdPartyToken;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.loginUsername = loginUsername;
        this.birthday = birthday;
    }
}

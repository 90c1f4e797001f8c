// Stand-in for the HeyTap account SDK's AccountResult (the account's names and avatar).
package com.heytap.usercenter.accountsdk;

public class AccountResult {
    private String oldUserName;
    private String avatar;

    public String getOldUserName() {
        return oldUserName;
    }

    public String getAvatar() {
        return avatar;
    }
}

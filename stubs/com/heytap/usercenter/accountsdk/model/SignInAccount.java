// Stand-in for the HeyTap account SDK's com.heytap.usercenter.accountsdk.model.SignInAccount
// (answer of the account service to "who is signed in"). Fields only.
package com.heytap.usercenter.accountsdk.model;

public class SignInAccount {
    public boolean isLogin;
    public String token;
    public String resultCode;
    public String resultMsg;
    public String deviceId;
    public BasicUserInfo userInfo;
}

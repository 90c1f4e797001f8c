// Stand-in for the HeyTap account SDK's com.heytap.usercenter.accountsdk.model.BasicUserInfo
// (profile of the signed-in account). Fields only.
package com.heytap.usercenter.accountsdk.model;

public class BasicUserInfo {
    public String ssoid;
    public String accountName;
    public String userName;
    public String avatarUrl;
    public long validTime;
    public String boundPhone;
    public String classifyByAge;
}

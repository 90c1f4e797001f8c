// Stand-in for the HeyTap account SDK's com.heytap.usercenter.accountsdk.model.AccountEntity
// (the signed-in account as the account service reports it). Fields only.
package com.heytap.usercenter.accountsdk.model;

public class AccountEntity {
    public String ssoid;
    public String authToken;
    public String accountName;
    public String deviceId;

    public String getSsoid() {
        return ssoid;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getAccountName() {
        return accountName;
    }
}

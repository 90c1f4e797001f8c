// Stand-in for the account SDK's action names (com.heytap.usercenter.accountsdk.utils.UCHeyTapAccountProvider, kept
// XOR-8 coded in the SDK): the broadcasts the usercenter app sends after a login it ran for another app.
package com.heytap.usercenter.accountsdk.utils;

public class UCHeyTapAccountProvider {

    public static String getProviderUsercenterAccountLoginXor8() {
        return "com.heytap.usercenter.account_login";
    }

    public static String getProviderUsercenterAccountLoginComponentSafeXor8() {
        return "com.heytap.usercenter.account_login_component_safe";
    }
}

package com.heytap.smarthome.push.accountprovider;

import com.heytap.usercenter.accountsdk.utils.UCAccountSDKInitProvider;

/**
 * @ClassName AccountLogoutProvider.java
 * @Description 账号退出provider
 */
public class AccountLogoutProvider extends UCAccountSDKInitProvider {
}

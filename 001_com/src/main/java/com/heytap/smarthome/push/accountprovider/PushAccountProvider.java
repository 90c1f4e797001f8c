/*
 * Inherits every behaviour from the account SDK init provider, overriding nothing.
 */
package com.heytap.smarthome.push.accountprovider;

import com.heytap.usercenter.accountsdk.utils.UCAccountSDKInitProvider;

public class PushAccountProvider extends UCAccountSDKInitProvider {
}

// Stand-in for the account SDK's receiver base (com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver):
// the usercenter app's login broadcasts arrive there; subclasses read them in onReceive.
package com.heytap.usercenter.accountsdk.utils.app;

import android.content.BroadcastReceiver;

public abstract class UserCenterOperateReceiver extends BroadcastReceiver {
}

/*
 * Receives account login broadcasts and acts only on the two accepted login actions. It reads a
 * Base64 user entity and a callback flag from the intent. It then saves or clears stored account
 * data and, if the flag is set, forwards an entity to AccountAgent. Finally it calls one of two
 * empty protected hooks that subclasses can override.
 */
package com.platform.oms.oauth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.heytap.usercenter.accountsdk.utils.UCHeyTapAccountProvider;
import com.heytap.usercenter.accountsdk.utils.app.UserCenterOperateReceiver;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.utils.UCLogUtil;

public class AccountOperateReceiver extends UserCenterOperateReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        UCLogUtil.i("action = " + action + " ,RECEIVER PKG = " + context.getPackageName());
        if (!TextUtils.isEmpty(action)) {
            // Any other action, or an empty one, is ignored.
            if (UCHeyTapAccountProvider.getProviderUsercenterAccountLoginXor8().equals(action) ||
                    UCHeyTapAccountProvider.getProviderUsercenterAccountLoginComponentSafeXor8().equals(action)) {
                login(context, intent);
            }
        }
    }

    private void login(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String result = intent.getStringExtra("extra_broadcast_action_userentity_key");
            // The callback flag defaults to true when the sender omits it.
            boolean isNeed2Callback = intent.getBooleanExtra("extra_broadcast_action_userentity_key_need_callback", true);
            if (!TextUtils.isEmpty(result)) {
                // The extra is Base64-decoded first and then parsed by UserEntity.fromGson.
                UserEntity userEntity = UserEntity.fromGson(Base64Helper.base64Decode(result));
                // Only result code 30001001 keeps account data; a null entity or any other code
                // clears stored data below.
                if (userEntity != null && userEntity.getResult() == 30001001) {
                    UCLogUtil.i("onreceive login result = " + userEntity.getResult() + " , isNeed2Callback = " + isNeed2Callback);
                    // Saving happens only when isVersionUpV320 is false.
                    if (!AccountAgent.isVersionUpV320(context)) {
                        //for account sdk before v3.2.0: user entity stored in usercenter sdk
                        AccountPrefUtils.saveUserEntity(context, userEntity);
                    }
                } else {
                    AccountPrefUtils.clearData(context);
                }
                //callback
                if (isNeed2Callback) {
                    // Sends whatever fromGson returned, including an entity with a non-matching
                    // code.
                    AccountAgent.sendSingleReqMessage(userEntity);
                }
                // The hook runs whatever the flag is; the flag is only passed along.
                dealLoginResult(isNeed2Callback, userEntity);
            } else {
                // no user entity in the broadcast: report the login as cancelled
                if (isNeed2Callback) {
                    // With no entity extra, a stand-alone entity with code 30001004 and empty
                    // strings is sent instead.
                    AccountAgent.sendSingleReqMessage(new UserEntity(30001004,
                            "Already canceled!",
                            "",
                            ""));
                }
                dealLoginFail(isNeed2Callback);
            }
        } catch (Exception e) {
            // do nothing
        }
    }


    /**
     * Empty by default; runs after the cancel entity was sent, if it was sent.
     */
    protected void dealLoginFail(boolean isNeed2Callback) {
    }

    /**
     * Empty by default; runs after stored data was saved or cleared and after AccountAgent was
     * notified.
     */
    protected void dealLoginResult(boolean isNeed2Callback, UserEntity userEntity) {
    }
}

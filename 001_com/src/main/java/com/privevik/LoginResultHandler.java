/*
 * Handler that receives a login result as a UserEntity in the message and refreshes the activity's
 * daily sign info after a successful login.
 */
package com.privevik;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

public class LoginResultHandler extends Handler {

  public final CreditSignMainActivity activity;

  public LoginResultHandler(CreditSignMainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    UserEntity userEntity = (UserEntity) msg.obj;
    if (userEntity != null) {
      UCLogUtil.i("entity = " + userEntity.toString());
      // Only result code 30001001 together with a non-empty auth token triggers the refresh; a
      // null entity or any other result is ignored.
      if (30001001 == userEntity.getResult() &&
          !TextUtils.isEmpty(userEntity.getAuthToken())) {
        CreditSignMainActivity.refreshDailySignInfo(activity);
      }
    }
  }
}

package com.privevik;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;

/** 按服务器时间清除弹框记录 */
public class ClearFlipDialogTask implements Runnable {
  public final CreditSignMainActivity.FlipDialogCallback owner;
  public final CreditCoreResponse response;

  public ClearFlipDialogTask(CreditSignMainActivity.FlipDialogCallback pOwner,
      CreditCoreResponse response) {
    owner = pOwner;
    this.response = response;
  }

  @Override
  public void run() {
    SPreferenceCommonHelper.clearFlipDialog(owner.activity.getApplicationContext(),
        ((GetFlipDialogData) response.data).serverTime);
  }
}

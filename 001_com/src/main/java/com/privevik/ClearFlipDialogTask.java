/*
 * Runnable that clears the stored flip-dialog record, using the server time carried in a credit
 * response.
 */
package com.privevik;

import com.heytap.uccreditlib.helper.SPreferenceCommonHelper;
import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.heytap.uccreditlib.respository.response.CreditCoreResponse;
import com.heytap.uccreditlib.respository.response.GetFlipDialogData;

/** 按服务器时间清除弹框记录 */
public class ClearFlipDialogTask implements Runnable {
  public final CreditSignMainActivity owner;
  public final CreditCoreResponse response;

  public ClearFlipDialogTask(CreditSignMainActivity pOwner,
      CreditCoreResponse response) {
    owner = pOwner;
    this.response = response;
  }

  @Override
  public void run() {
    // The cast assumes response.data is a GetFlipDialogData, or the task throws ClassCastException
    // when it runs; the application context is passed rather than the activity.
    SPreferenceCommonHelper.clearFlipDialog(owner.getApplicationContext(),
        ((GetFlipDialogData) response.data).serverTime);
  }
}

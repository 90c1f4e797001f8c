/*
 * Closes the sign-in activity when its dialog is cancelled, for example by the back key or a touch
 * outside the dialog.
 */
package com.privevik;

import android.content.DialogInterface;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;

/** 取消后关闭当前窗体 */
public class CancelFinishListener implements DialogInterface.OnCancelListener {
  public final CreditSignMainActivity activity;

  public CancelFinishListener(CreditSignMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    activity.finish();
  }
}

/*
 * Completes the history-loading screen: on either outcome it dismisses the loading dialog and
 * finishes the activity. Failure shows the message as a long toast, while success opens the credit
 * history page with the stored URL and the returned message.
 */
package com.privevik;

import android.content.Context;
import android.widget.Toast;

import com.heytap.uccreditlib.CreditCallback;
import com.heytap.uccreditlib.UCCreditAgent;
import com.heytap.uccreditlib.internal.GetCreditHistoryUrlLoadingActivity;

public class HistoryCreditCallback implements CreditCallback {
  public final GetCreditHistoryUrlLoadingActivity activity;
  public final Context context;
  public final String historyUrl;

  public HistoryCreditCallback(GetCreditHistoryUrlLoadingActivity activity, Context context,
      String historyUrl) {
    this.activity = activity;
    this.context = context;
    this.historyUrl = historyUrl;
  }

  @Override
  public void onFailed(int code, String msg) {
    // loadingDialog must already exist on the activity, since both paths call dismiss on it.
    activity.loadingDialog.dismiss();
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    activity.finish();
  }

  @Override
  public void onSuccess(int code, String msg) {
    activity.loadingDialog.dismiss();
    UCCreditAgent.showCreditHistory(context, historyUrl, msg, 0);
    activity.finish();
  }
}

/*
 * Button listener that closes the dialog, logs a button-click statistic, opens the link described
 * by the credit link data, and finally reports the click to Sensors Data.
 */
package com.privevik;

import android.content.DialogInterface;

import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.heytap.uccreditlib.router.LinkDataCredit;
import com.heytap.uccreditlib.router.LinkInfo;
import com.heytap.uccreditlib.router.LinkInfoHelp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 打开跳转链接 */
public class DialogLinkClickListener implements DialogInterface.OnClickListener {
  public final CreditSignMainActivity activity;
  public final LinkDataCredit credit;

  public DialogLinkClickListener(CreditSignMainActivity pActivity, LinkDataCredit pCredit) {
    activity = pActivity;
    credit = pCredit;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    StatisticsHelper.FileDialogBtnClick(activity);

    // The helper builds a LinkInfo from the credit data; when it returns null nothing opens, but
    // the dialog has still been dismissed and the click is still tracked.
    LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromCredit(activity, credit);
    if (linkInfo != null) {
      linkInfo.open(activity);
    }
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}

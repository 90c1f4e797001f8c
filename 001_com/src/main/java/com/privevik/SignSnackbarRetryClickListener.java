/*
 * Retry action for the sign snackbar, with the same steps as SignSnackbarClickListener: it opens
 * the sign page link if one can be built, logs a warning otherwise, then dismisses the snackbar
 * and reports the click.
 */
package com.privevik;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.heytap.uccreditlib.router.LinkInfo;
import com.heytap.uccreditlib.router.LinkInfoHelp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SignSnackbarRetryClickListener implements View.OnClickListener {

  public final Activity activity;
  public final GetTaskRemindData remindData;
  public final Snackbar snackbar;

  public SignSnackbarRetryClickListener(Activity pActivity, GetTaskRemindData remindData,
      Snackbar snackbar) {
    this.activity = pActivity;
    this.remindData = remindData;
    this.snackbar = snackbar;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // The link comes from remindData.signPageLinkInfo, so remindData must not be null here.
    final LinkInfo clickInfo = LinkInfoHelp.getLinkInfoFromCredit(activity,
        remindData.signPageLinkInfo);
    if (clickInfo != null) {
      clickInfo.open(activity);
    } else {
      UCLogUtil.w("", "CreditSnackbar clickInfo is null");
    }

    // The snackbar closes after the link attempt, whether or not that attempt succeeded.
    if (snackbar != null) {
      snackbar.dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

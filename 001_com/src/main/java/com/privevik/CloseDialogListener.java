/*
 * Button listener that dismisses the dialog, records a close-click statistic for the activity,
 * then reports the click to the Sensors Data tracker.
 */
package com.privevik;

import android.content.DialogInterface;

import com.heytap.uccreditlib.helper.StatisticsHelper;
import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 关闭对话框 */
public class CloseDialogListener implements DialogInterface.OnClickListener {
  public final CreditSignMainActivity activity;

  public CloseDialogListener(CreditSignMainActivity pActivity) {
    activity = pActivity;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {
    // Dismissing first means the dialog is already closed even if a statistics call below throws.
    dialog.dismiss();
    StatisticsHelper.FileDialogCloseClick(activity);
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}

/*
 * Button listener that dismisses the dialog and reports the click to Sensors Data; unlike the
 * close listener it records no statistics event of its own.
 */
package com.privevik;

import android.content.DialogInterface;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 关闭对话框 */
public class DismissClickListener implements DialogInterface.OnClickListener {

  public DismissClickListener(CreditSignMainActivity activity) {
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
  }
}

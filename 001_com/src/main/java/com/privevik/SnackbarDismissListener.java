/*
 * Click listener that closes the given snackbar, if there is one, and reports the click to Sensors
 * Data.
 */
package com.privevik;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**关闭弹窗*/
public final class SnackbarDismissListener implements View.OnClickListener {

  public final Snackbar snackbar;

  public SnackbarDismissListener(Snackbar pSnackbar) {
    this.snackbar = pSnackbar;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // A null snackbar is allowed; the click is then only tracked.
    if (snackbar != null) {
      snackbar.dismiss();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

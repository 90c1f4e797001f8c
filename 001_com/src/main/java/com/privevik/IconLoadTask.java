/*
 * Runnable that loads the remind icon into the view with rounded corners whose radius is a quarter
 * of the view's measured width.
 */
package com.privevik;

import android.app.Activity;
import android.widget.ImageView;

import com.heytap.uccreditlib.respository.response.GetTaskRemindData;
import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;

/** 加载圆角图标 */
public final class IconLoadTask implements Runnable {
  public final ImageView iconView;
  public final GetTaskRemindData remindData;
  public final Activity activity;

  public IconLoadTask(ImageView iconView, GetTaskRemindData remindData, Activity activity) {
    this.iconView = iconView;
    this.remindData = remindData;
    this.activity = activity;
  }

  @Override
  public void run() {
    // Before measurement the width is 0, and widths below 4 also give a radius of 0 by integer
    // division; the fallback is then 7dp in pixels, e.g. density 3.0 gives (int)(21 + 0.5) = 21.
    int width = iconView.getMeasuredWidth();
    int radus = width / 4;
    if (radus > 0) {
      ImageLoadManager.getInstance().setCircularImage(iconView, remindData.iconUrl, true, radus);
    } else {
      int radus2 = (int) (7 * activity.getResources().getDisplayMetrics().density + 0.5f);
      ImageLoadManager.getInstance().setCircularImage(iconView, remindData.iconUrl, true, radus2);
    }
  }
}

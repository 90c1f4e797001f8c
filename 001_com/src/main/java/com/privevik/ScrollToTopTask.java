/*
 * Runnable that scrolls the activity's scroll view to its top with fullScroll and FOCUS_UP.
 */
package com.privevik;

import android.view.View;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;

/** 页面滑动到顶部 */
public class ScrollToTopTask implements Runnable {
  public final CreditSignMainActivity activity;

  public ScrollToTopTask(CreditSignMainActivity pActivity) {
    activity = pActivity;
  }

  @Override
  public void run() {
    activity.scrollView.fullScroll(View.FOCUS_UP);
  }
}

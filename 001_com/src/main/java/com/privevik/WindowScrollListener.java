/*
 * Scroll listener for HeadZoomScrollView that holds the sign activity and its window; it declares
 * no callback methods of its own.
 */
package com.privevik;

import android.view.Window;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;
import com.heytap.uccreditlib.widget.HeadZoomScrollView;

/** HeadZoomScrollView 的滚动监听 */
public class WindowScrollListener implements HeadZoomScrollView.ScrollListener {
  public final CreditSignMainActivity activity;
  public final Window window;

  public WindowScrollListener(CreditSignMainActivity mainActivity, Window window) {
    activity = mainActivity;
    this.window = window;
  }
}

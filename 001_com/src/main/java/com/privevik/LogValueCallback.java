/*
 * WebView value callback that logs each value it receives at error level.
 */
package com.privevik;

import android.webkit.ValueCallback;

import com.heytap.uccreditlib.internal.CreditActivity;
import com.platform.usercenter.tools.log.UCLogUtil;

/** 打印回调值的 ValueCallback */
public class LogValueCallback implements ValueCallback {

  public LogValueCallback(CreditActivity activity) {}

  @Override
  public void onReceiveValue(Object pValue) {
    // The value is cast to String, so a value of another type throws ClassCastException.
    UCLogUtil.e("onReceiveValue value = " + (String) pValue);
  }
}

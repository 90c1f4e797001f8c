/*
 * Runnable that reports the WebView and its current URL to the activity's callback, if one is set.
 */
package com.privevik;

import android.webkit.WebView;

import com.heytap.uccreditlib.internal.CreditActivity;

/** 在回调存在时调用 PageLoadListener#onPageLoaded. */
public class PageLoadRunnable implements Runnable {
  public final CreditActivity activity;

  public PageLoadRunnable(CreditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    CreditActivity.CreditCallback2 callback = activity.callback;
    if (callback != null) {
      WebView webView = activity.webView;
      // The callback is then cast to PageLoadListener, so a callback of another type throws
      // ClassCastException.
      String url = webView.getUrl();
      ((PageLoadListener) callback).onPageLoaded(webView, url);
    }
  }
}

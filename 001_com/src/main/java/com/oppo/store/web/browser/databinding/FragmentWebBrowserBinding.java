package com.oppo.store.web.browser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.widget.LoadingView;
import com.oppo.store.web.browser.R;

/**
 * Data binding for fragment_web_browser: one final field per view with an id, each set once by the
 * constructor and never null.
 */
public abstract class FragmentWebBrowserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout browserLayout;

  @NonNull
  public final ConstraintLayout browserToolbar;

  @NonNull
  public final ImageView browserToolbarBack;

  @NonNull
  public final ImageView browserToolbarShare;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ProgressBar progressBarBrowser;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView webCartText;

  protected FragmentWebBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout browserLayout, ConstraintLayout browserToolbar, ImageView browserToolbarBack,
      ImageView browserToolbarShare, View dividerLine, LoadingView loadingView, ProgressBar progressBarBrowser,
      RelativeLayout rlContent, TextView webCartText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browserLayout = browserLayout;
    this.browserToolbar = browserToolbar;
    this.browserToolbarBack = browserToolbarBack;
    this.browserToolbarShare = browserToolbarShare;
    this.dividerLine = dividerLine;
    this.loadingView = loadingView;
    this.progressBarBrowser = progressBarBrowser;
    this.rlContent = rlContent;
    this.webCartText = webCartText;
  }

  /**
   * Inflates fragment_web_browser with the default binding component; with attachToRoot false,
   * root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static FragmentWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentWebBrowserBinding>inflateInternal(inflater, R.layout.fragment_web_browser, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view already inflated from fragment_web_browser, using the default binding component.
   */
  public static FragmentWebBrowserBinding bind(@NonNull View view) {
    return (FragmentWebBrowserBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_browser);
  }
}

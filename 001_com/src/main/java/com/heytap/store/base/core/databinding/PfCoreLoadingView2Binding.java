package com.heytap.store.base.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** The store's loading/error page (pf_core_loading_view2): loading spinners, error tips and the network settings button. */
public abstract class PfCoreLoadingView2Binding extends ViewDataBinding {
  @NonNull
  public final Button buttonSettingInternet;

  @NonNull
  public final View centerLoadingLayout;

  @NonNull
  public final LinearLayout loadedErrorLayout;

  @NonNull
  public final View loadingLayout;

  @NonNull
  public final TextView txvLoadedErrorTips;

  @NonNull
  public final TextView txvLoadedErrorTips2;

  /**
   * Views come in parameter order; loadingLayout and centerLoadingLayout are plain Views and the
   * two tips are TextViews, so swapping either pair binds the wrong view without error.
   */
  protected PfCoreLoadingView2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSettingInternet, View centerLoadingLayout, LinearLayout loadedErrorLayout, View loadingLayout,
      TextView txvLoadedErrorTips, TextView txvLoadedErrorTips2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSettingInternet = buttonSettingInternet;
    this.centerLoadingLayout = centerLoadingLayout;
    this.loadedErrorLayout = loadedErrorLayout;
    this.loadingLayout = loadingLayout;
    this.txvLoadedErrorTips = txvLoadedErrorTips;
    this.txvLoadedErrorTips2 = txvLoadedErrorTips2;
  }
}

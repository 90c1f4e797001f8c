/*
 * Declares a typed handle for the bottom advertisement layout. It keeps final references to the
 * layout's background view, button, close button, icon, text and container, and holds a bindable
 * FloatingAdData model. Every static inflate and bind method ends in the Data Binding library's
 * inflateInternal or bind with R.layout.pf_home_bottom_ad_layout, which selects the concrete
 * binding for that layout. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The model reaches the views only through the abstract
 * setModel.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.LoadImageView;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.widget.HomeBottomAdLayout;
import com.heytap.store.sdk.R;

public abstract class PfHomeBottomAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View bottomAdBg;

  @NonNull
  public final TextView bottomAdBtn;

  @NonNull
  public final ImageView bottomAdCloseBtn;

  @NonNull
  public final LoadImageView bottomAdIcon;

  @NonNull
  public final TextView bottomAdText;

  @NonNull
  public final HomeBottomAdLayout bottomContainer;

  /**
   * Last value given to setModel; getModel reads it back, and it stays null until a model is set.
   */
  @Bindable
  protected FloatingAdData mModel;

  /**
   * The subclass locates the views and passes them in here; _localFieldCount tells the base class
   * how many observable values it may register listeners for.
   */
  protected PfHomeBottomAdLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomAdBg, TextView bottomAdBtn, ImageView bottomAdCloseBtn, LoadImageView bottomAdIcon,
      TextView bottomAdText, HomeBottomAdLayout bottomContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAdBg = bottomAdBg;
    this.bottomAdBtn = bottomAdBtn;
    this.bottomAdCloseBtn = bottomAdCloseBtn;
    this.bottomAdIcon = bottomAdIcon;
    this.bottomAdText = bottomAdText;
    this.bottomContainer = bottomContainer;
  }

  /**
   * An implementation stores the model, marks it dirty and schedules a rebind, so the views change
   * on the next binding pass, not during this call.
   */
  public abstract void setModel(@Nullable FloatingAdData model);

  @Nullable
  public FloatingAdData getModel() {
    return mModel;
  }

  @NonNull
  public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it.
    return ViewDataBinding.<PfHomeBottomAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_bottom_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeBottomAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view gets no parent layout parameters and
    // stays detached.
    return ViewDataBinding.<PfHomeBottomAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_bottom_ad_layout, null, false, component);
  }

  public static PfHomeBottomAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeBottomAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pf_home_bottom_ad_layout, since the layout id
    // picks which binding class is created.
    return (PfHomeBottomAdLayoutBinding)bind(component, view, R.layout.pf_home_bottom_ad_layout);
  }
}

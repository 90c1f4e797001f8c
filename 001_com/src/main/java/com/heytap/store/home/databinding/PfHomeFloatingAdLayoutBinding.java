/*
 * Declares a typed handle for the floating advertisement layout. It holds final references to a
 * close button, an image-loading icon and the HomeFloatingAdLayout container. It also holds a
 * bindable FloatingAdData model, the same model type the bottom ad binding uses. The static
 * inflate and bind methods forward to the Data Binding library with
 * R.layout.pf_home_floating_ad_layout, using the default component when none is given. A model is
 * applied through the abstract setModel, and getModel returns whatever was last stored.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.LoadImageView;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout;
import com.heytap.store.sdk.R;

public abstract class PfHomeFloatingAdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView floatingCloseBtn;

  @NonNull
  public final LoadImageView floatingIcon;

  @NonNull
  public final HomeFloatingAdLayout homeFloatingLayout;

  /**
   * Last value given to setModel; it is null until a model is set, and getModel returns it
   * unchanged.
   */
  @Bindable
  protected FloatingAdData mModel;

  /**
   * _localFieldCount tells the base class how many observable values the concrete binding may
   * register listeners for.
   */
  protected PfHomeFloatingAdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView floatingCloseBtn, LoadImageView floatingIcon,
      HomeFloatingAdLayout homeFloatingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingCloseBtn = floatingCloseBtn;
    this.floatingIcon = floatingIcon;
    this.homeFloatingLayout = homeFloatingLayout;
  }

  /**
   * An implementation stores the model and schedules a rebind, so the close button and icon update
   * on the next binding pass.
   */
  public abstract void setModel(@Nullable FloatingAdData model);

  @Nullable
  public FloatingAdData getModel() {
    return mModel;
  }

  @NonNull
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the view is not attached
    // to it.
    return ViewDataBinding.<PfHomeFloatingAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_floating_ad_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeFloatingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated layout has no parent layout parameters and
    // stays detached.
    return ViewDataBinding.<PfHomeFloatingAdLayoutBinding>inflateInternal(inflater, R.layout.pf_home_floating_ad_layout, null, false, component);
  }

  public static PfHomeFloatingAdLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeFloatingAdLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pf_home_floating_ad_layout, since the layout id
    // selects the binding class.
    return (PfHomeFloatingAdLayoutBinding)bind(component, view, R.layout.pf_home_floating_ad_layout);
  }
}

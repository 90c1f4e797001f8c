package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_live_button_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailLiveButtonLayoutBinding extends ViewDataBinding {
  /**
   * No views are exposed, because the layout maps no child ids, only its root.
   */
  protected PfProductProductDetailLiveButtonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the view is added to root; with false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root in XML are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed untyped as Object; the non-deprecated overloads supply the default
    // one.
    return ViewDataBinding.<PfProductProductDetailLiveButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_live_button_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailLiveButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_live_button_layout, null, false, component);
  }

  public static PfProductProductDetailLiveButtonLayoutBinding bind(@NonNull View view) {
    // The view must be the root of pf_product_product_detail_live_button_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailLiveButtonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailLiveButtonLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_live_button_layout);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_insurance_select_view (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailInsuranceSelectViewBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable local fields the subclass tracks. The Impl for
   * this layout passes 0, so no field observers are registered.
   */
  protected PfProductProductDetailInsuranceSelectViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id and returns the binding created for that layout. The cast to this type
    // holds only while the layout maps to this binding class.
    return ViewDataBinding.<PfProductProductDetailInsuranceSelectViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_insurance_select_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailInsuranceSelectViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent here, so the layout root's layout_ attributes have nothing to resolve
    // against, and the view comes back unattached.
    return ViewDataBinding.<PfProductProductDetailInsuranceSelectViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_insurance_select_view, null, false, component);
  }

  public static PfProductProductDetailInsuranceSelectViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailInsuranceSelectViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should be the root inflated from this layout, since the binding returned
    // for it is cast to this type.
    return (PfProductProductDetailInsuranceSelectViewBinding)bind(component, view, R.layout.pf_product_product_detail_insurance_select_view);
  }
}

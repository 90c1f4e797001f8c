package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.widget.InsuranceSelectView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_insurance_view (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemInsuranceViewBinding extends ViewDataBinding {
  /**
   * Found by its id in pf_product_product_detail_item_insurance_view. This field is the only view
   * exposed by the binding.
   */
  @NonNull
  public final InsuranceSelectView insuranceSelectView;

  /**
   * _localFieldCount is the number of observable fields tracked. The insuranceSelectView parameter
   * must be the view found by its id in this layout.
   */
  protected PfProductProductDetailItemInsuranceViewBinding(Object _bindingComponent, View _root, int _localFieldCount, InsuranceSelectView insuranceSelectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insuranceSelectView = insuranceSelectView;
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id. The returned binding is cast to this type.
    return ViewDataBinding.<PfProductProductDetailItemInsuranceViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemInsuranceViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_view, null, false, component);
  }

  public static PfProductProductDetailItemInsuranceViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from pf_product_product_detail_item_insurance_view. The
    // result is cast to this type.
    return (PfProductProductDetailItemInsuranceViewBinding)bind(component, view, R.layout.pf_product_product_detail_item_insurance_view);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.productdetail.data.InsuranceServiceBean;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_insurance_select (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemInsuranceSelectBinding extends ViewDataBinding {
  /**
   * Found by the id flexbox_layout. The Impl reads it from slot 1.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView tvInsuranceDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * This field backs the data variable. Only the Impl's setData writes it, and each write notifies
   * BR.data.
   */
  @Bindable
  protected InsuranceServiceBean mData;

  /**
   * The parameter order matches slots 1 to 3 in the Impl's id map: flexbox_layout,
   * tv_insurance_des, tv_title. Swapping the two TextViews would compile but cross the fields.
   */
  protected PfProductProductDetailItemInsuranceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, FlexboxLayout flexboxLayout, TextView tvInsuranceDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
    this.tvInsuranceDes = tvInsuranceDes;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the value in mData and notify BR.data so that getData and observers
   * agree.
   */
  public abstract void setData(@Nullable InsuranceServiceBean data);

  @Nullable
  public InsuranceServiceBean getData() {
    // Returns null until setData is first called, or after it is called with null.
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form has no parent and no attach, so the root's layout_ attributes are not resolved
    // against a container.
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select, null, false, component);
  }

  public static PfProductProductDetailItemInsuranceSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from pf_product_product_detail_item_insurance_select.
    // The result is cast to this type.
    return (PfProductProductDetailItemInsuranceSelectBinding)bind(component, view, R.layout.pf_product_product_detail_item_insurance_select);
  }
}

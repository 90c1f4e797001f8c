package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.widget.InsuranceServiceTagView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_insurance_select_tag (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemInsuranceSelectTagBinding extends ViewDataBinding {
  /**
   * Found by the id tag_view. The Impl reads it from slot 1 of the mapped bindings.
   */
  @NonNull
  public final InsuranceServiceTagView tagView;

  /**
   * The tagView parameter must be the view mapped to tag_view. Passing any other
   * InsuranceServiceTagView would make the field point at the wrong view.
   */
  protected PfProductProductDetailItemInsuranceSelectTagBinding(Object _bindingComponent, View _root, int _localFieldCount, InsuranceServiceTagView tagView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagView = tagView;
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form has no parent and no attach, so the root's layout_ attributes are not resolved
    // against a container.
    return ViewDataBinding.<PfProductProductDetailItemInsuranceSelectTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_insurance_select_tag, null, false, component);
  }

  public static PfProductProductDetailItemInsuranceSelectTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemInsuranceSelectTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from
    // pf_product_product_detail_item_insurance_select_tag. The result is cast to this type.
    return (PfProductProductDetailItemInsuranceSelectTagBinding)bind(component, view, R.layout.pf_product_product_detail_item_insurance_select_tag);
  }
}

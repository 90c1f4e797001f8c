/*
 * Declares the views of the VIP service item (three plain text views and one DrawableTextView for
 * the insurance description) plus the bindable holder. The inflate and bind overloads without a
 * component fill in DataBindingUtil's default component and forward to the component-taking forms.
 * Those all resolve to the pf_product_product_detail_item_vip_service layout. The subclass
 * implements setData.
 */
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

import com.heytap.store.product.productdetail.adapter.holder.VipServiceViewHolder;
import com.heytap.store.product.productdetail.widget.DrawableTextView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemVipServiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final DrawableTextView tvInsuranceDes;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holder given to setData and returned unchanged by getData; null until set.
   */
  @Bindable
  protected VipServiceViewHolder mData;

  /**
   * Views arrive already cast by the subclass; _localFieldCount tells the base class how many
   * observable fields it may register.
   */
  protected PfProductProductDetailItemVipServiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvContent, TextView tvContent2,
      DrawableTextView tvInsuranceDes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvInsuranceDes = tvInsuranceDes;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable VipServiceViewHolder data);

  @Nullable
  public VipServiceViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemVipServiceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true.
    return ViewDataBinding.<PfProductProductDetailItemVipServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_vip_service, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, leaving the caller to place the returned root in a hierarchy.
    return ViewDataBinding.<PfProductProductDetailItemVipServiceBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_vip_service, null, false, component);
  }

  public static PfProductProductDetailItemVipServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemVipServiceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this layout and casts the result to this binding type.
    return (PfProductProductDetailItemVipServiceBinding)bind(component, view, R.layout.pf_product_product_detail_item_vip_service);
  }
}

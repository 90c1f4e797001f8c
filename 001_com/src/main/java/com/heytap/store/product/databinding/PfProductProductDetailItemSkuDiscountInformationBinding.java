/*
 * Declares the views of the SKU discount information item (a container with three text views for
 * gifts, selling point and staging) plus the bindable holder. The inflate and bind overloads
 * without a component supply DataBindingUtil's default component and forward to the ones that take
 * it. Those resolve everything to the pf_product_product_detail_item_sku_discount_information
 * layout. The subclass implements setData and the rebinding.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemSkuDiscountInformationBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvGifts;

  @NonNull
  public final TextView tvSellPoint;

  @NonNull
  public final TextView tvStaging;

  /**
   * Set by the subclass's setData and returned as is by getData; null until a holder is given.
   */
  @Bindable
  protected SkuDiscountInformationViewHolder mData;

  /**
   * Receives views already cast from the subclass's bindings array and passes the observable field
   * count on to the base class.
   */
  protected PfProductProductDetailItemSkuDiscountInformationBinding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout container, TextView tvGifts,
      TextView tvSellPoint, TextView tvStaging) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tvGifts = tvGifts;
    this.tvSellPoint = tvSellPoint;
    this.tvStaging = tvStaging;
  }

  public abstract void setData(@Nullable SkuDiscountInformationViewHolder data);

  @Nullable
  public SkuDiscountInformationViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true, and returns the binding
    // the component creates for it.
    return ViewDataBinding.<PfProductProductDetailItemSkuDiscountInformationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku_discount_information, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemSkuDiscountInformationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the caller must add the returned root to a view hierarchy.
    return ViewDataBinding.<PfProductProductDetailItemSkuDiscountInformationBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku_discount_information, null, false, component);
  }

  public static PfProductProductDetailItemSkuDiscountInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSkuDiscountInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of this layout and casts the result to this binding type.
    return (PfProductProductDetailItemSkuDiscountInformationBinding)bind(component, view, R.layout.pf_product_product_detail_item_sku_discount_information);
  }
}

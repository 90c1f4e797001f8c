/*
 * Declares the view references of the SKU selection item and the bindable holder, with factories
 * that inflate or bind the pf_product_product_detail_item_sku layout. The inflate and bind
 * overloads without a component fill in DataBindingUtil's default component and delegate to the
 * component-taking ones, which hand the layout id to ViewDataBinding. The concrete subclass
 * supplies setData and the rebind logic.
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

import com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder;
import com.heytap.store.product.productdetail.widget.AddAndSubView;
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout;
import com.heytap.store.product.productdetail.widget.promo.PromoProductLayout;
import com.heytap.store.product.productdetail.widget.sku.SkuItemLayout;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemSkuBinding extends ViewDataBinding {
  @NonNull
  public final AddAndSubView amountView;

  @NonNull
  public final SkuItemLayout buyType;

  @NonNull
  public final SkuLayout newSkuLayout;

  @NonNull
  public final PromoProductLayout promoProductLayout;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvText;

  /**
   * Holder last given to setData; getData returns it unchanged, and it may be null before the
   * first call.
   */
  @Bindable
  protected SkuSelectViewHolder mData;

  /**
   * Views arrive already cast by the subclass, which reads them from its mapped bindings array;
   * _localFieldCount tells the base class how many observable fields it may register.
   */
  protected PfProductProductDetailItemSkuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AddAndSubView amountView, SkuItemLayout buyType, SkuLayout newSkuLayout,
      PromoProductLayout promoProductLayout, TextView tv, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amountView;
    this.buyType = buyType;
    this.newSkuLayout = newSkuLayout;
    this.promoProductLayout = promoProductLayout;
    this.tv = tv;
    this.tvText = tvText;
  }

  public abstract void setData(@Nullable SkuSelectViewHolder data);

  @Nullable
  public SkuSelectViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into the given parent, attaching only when attachToRoot is true, and
    // returns the binding the component creates for it.
    return ViewDataBinding.<PfProductProductDetailItemSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root to a hierarchy itself.
    return ViewDataBinding.<PfProductProductDetailItemSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sku, null, false, component);
  }

  public static PfProductProductDetailItemSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the result is cast to this type.
    return (PfProductProductDetailItemSkuBinding)bind(component, view, R.layout.pf_product_product_detail_item_sku);
  }
}

/*
 * Gives typed access to the new-SKU item layout, keeping its flexbox and title views and the
 * NewSkuViewHolder bound to it. The static factories inflate or bind only that layout. The
 * two-argument and one-argument entry points fill in the default binding component. The concrete
 * subclass implements setData and updates the title when it runs.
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

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemNewSkuBinding extends ViewDataBinding {
  /**
   * The flexbox child of the item. It is handed in from the subclass's view array.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  /**
   * The title view. The subclass writes the holder's skuBean title into it.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Returned by getData; written by the subclass's setData.
   */
  @Bindable
  protected NewSkuViewHolder mData;

  protected PfProductProductDetailItemNewSkuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout flexboxLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable NewSkuViewHolder data);

  @Nullable
  public NewSkuViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root. False uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; inflation always uses the new-SKU item layout.
    return ViewDataBinding.<PfProductProductDetailItemNewSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_sku, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemNewSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_sku, null, false, component);
  }

  public static PfProductProductDetailItemNewSkuBinding bind(@NonNull View view) {
    // Expects a view inflated from the new-SKU item layout, because the overload below casts to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemNewSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemNewSkuBinding)bind(component, view, R.layout.pf_product_product_detail_item_new_sku);
  }
}

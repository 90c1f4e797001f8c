/*
 * Declares the typed view holder for the delivery address item of the product detail page. It
 * exposes the name, phone and address text views and an edit view, plus a bindable
 * DeliveryAddressViewHolder. The inflate overloads create these views from the layout resource,
 * and bind wraps an already inflated view. Both paths go through the data binding library, which
 * builds the concrete binding; callers then pass the holder to setData.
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

import com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder;
import com.heytap.store.sdk.R;

/**
 * 地址
 */
public abstract class PfProductProductDetailItemDeliveryAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Declared as a plain View, so callers get no widget-specific API from it.
   */
  @NonNull
  public final View viewEdit;

  @Bindable
  protected DeliveryAddressViewHolder mData;

  /**
   * The subclass passes a local field count of 0, since nothing observable is watched for this
   * layout.
   */
  protected PfProductProductDetailItemDeliveryAddressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvAddress, TextView tvName, TextView tvPhone, View viewEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.viewEdit = viewEdit;
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, with the global default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here, inflating the fixed address layout and casting the
    // library's binding to this type.
    return ViewDataBinding.<PfProductProductDetailItemDeliveryAddressBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery_address, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemDeliveryAddressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemDeliveryAddressBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_delivery_address, null, false, component);
  }

  public static PfProductProductDetailItemDeliveryAddressBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDeliveryAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemDeliveryAddressBinding)bind(component, view, R.layout.pf_product_product_detail_item_delivery_address);
  }

  /**
   * Implemented by the generated subclass; null is accepted.
   */
  public abstract void setData(@Nullable DeliveryAddressViewHolder data);

  @Nullable
  public DeliveryAddressViewHolder getData() {
    return mData;
  }
}

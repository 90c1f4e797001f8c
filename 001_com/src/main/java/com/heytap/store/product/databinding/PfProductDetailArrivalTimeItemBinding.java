/*
 * Gives typed access to the pf_product_detail_arrival_time_item layout. It holds the address and
 * title TextViews and the arrow ImageView, plus one bindable variable, mData, of type
 * ProductServiceViewHolder. Reads go through getData, and writes go through the abstract setData,
 * which the concrete subclass implements. The static bind and inflate overloads route to bind or
 * inflateInternal with this layout's id, using the default component when none is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductDetailArrivalTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView pfProductArrivalTimeAddress;

  @NonNull
  public final ImageView pfProductArrivalTimeArrow;

  @NonNull
  public final TextView pfProductArrivalTimeTitle;

  @Bindable
  protected ProductServiceViewHolder mData;

  protected PfProductDetailArrivalTimeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pfProductArrivalTimeAddress,
      ImageView pfProductArrivalTimeArrow, TextView pfProductArrivalTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductArrivalTimeAddress = pfProductArrivalTimeAddress;
    this.pfProductArrivalTimeArrow = pfProductArrivalTimeArrow;
    // The views are fixed here, while mData stays separate and may change over the binding's life.
    this.pfProductArrivalTimeTitle = pfProductArrivalTimeTitle;
  }

  public static PfProductDetailArrivalTimeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public ProductServiceViewHolder getData() {
    return mData;
  }

  /**
   * This is left abstract, so the layout's concrete binding decides how the new value is saved and
   * when the views refresh.
   */
  public abstract void setData(@Nullable ProductServiceViewHolder data);

  @Deprecated
  public static PfProductDetailArrivalTimeItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only for views inflated from this layout, whose id selects the binding
    // class.
    return (PfProductDetailArrivalTimeItemBinding)bind(component, view, R.layout.pf_product_detail_arrival_time_item);
  }

  @Deprecated
  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PfProductDetailArrivalTimeItemBinding)inflateInternal(inflater, R.layout.pf_product_detail_arrival_time_item, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductDetailArrivalTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the caller adds binding.getRoot() to a container.
    return (PfProductDetailArrivalTimeItemBinding)inflateInternal(inflater, R.layout.pf_product_detail_arrival_time_item, null, false, component);
  }
}

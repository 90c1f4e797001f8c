/*
 * Gives typed access to the params-comparison item layout, keeping its comparison icon and forward
 * arrow image views and the ParamsComparisonViewHolder set on it. The inflate overloads all end in
 * inflateInternal with the params-comparison layout, and the bind overloads end in bind with the
 * same layout. Overloads without a component use the default one. setData is left to the concrete
 * subclass.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ParamsComparisonViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemParamsComparisonBinding extends ViewDataBinding {
  /**
   * The comparison icon, taken from the view array slot mapped from its id.
   */
  @NonNull
  public final ImageView comparisonIcon;

  /**
   * The forward arrow image, taken from the other id-mapped slot.
   */
  @NonNull
  public final ImageView productRankingForward;

  /**
   * The holder that getData returns. Only the subclass's setData assigns it.
   */
  @Bindable
  protected ParamsComparisonViewHolder mData;

  /**
   * The subclass passes 0 local fields, because nothing in this layout is observed.
   */
  protected PfProductProductDetailItemParamsComparisonBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ImageView comparisonIcon, ImageView productRankingForward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.comparisonIcon = comparisonIcon;
    this.productRankingForward = productRankingForward;
  }

  public abstract void setData(@Nullable ParamsComparisonViewHolder data);

  @Nullable
  public ParamsComparisonViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemParamsComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root lends only layout params. With true, the inflated root joins
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemParamsComparisonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemParamsComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // component may be null; the layout inflated is always the params-comparison item.
    return ViewDataBinding.<PfProductProductDetailItemParamsComparisonBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_params_comparison, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemParamsComparisonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemParamsComparisonBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_params_comparison, null, false, component);
  }

  public static PfProductProductDetailItemParamsComparisonBinding bind(@NonNull View view) {
    // For a view already inflated from the params-comparison layout. The overload below casts the
    // result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemParamsComparisonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemParamsComparisonBinding)bind(component, view, R.layout.pf_product_product_detail_item_params_comparison);
  }
}

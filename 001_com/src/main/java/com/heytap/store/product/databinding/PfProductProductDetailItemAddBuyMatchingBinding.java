/*
 * Android data binding class for the add-on matching product item layout. It exposes that layout's
 * checkbox-area view, container and four text views as final fields, and holds the bound
 * AddBuyMatchingViewHolder in mData for the concrete subclass to read. The static bind and inflate
 * overloads all produce an instance through ViewDataBinding or DataBindingUtil for that one layout
 * resource. The overloads without a component argument pass the default binding component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemAddBuyMatchingBinding extends ViewDataBinding {
  @NonNull
  public final View checkView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvTitle;

  /**
   * The concrete subclass's setData writes this field, and getData returns it. It is null until a
   * holder is set.
   */
  @Bindable
  protected AddBuyMatchingViewHolder mData;

  /**
   * The subclass passes views it has already looked up from the inflated layout, in the order its
   * own indices define. This constructor only keeps the references.
   */
  protected PfProductProductDetailItemAddBuyMatchingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View checkView, ConstraintLayout container, TextView tvPrice,
      TextView tvPrice2, TextView tvPrice3, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkView = checkView;
    this.container = container;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the holder and schedule a rebind so the views reflect it. Null is
   * allowed.
   */
  public abstract void setData(@Nullable AddBuyMatchingViewHolder data);

  @Nullable
  public AddBuyMatchingViewHolder getData() {
    return mData;
  }

  public static PfProductProductDetailItemAddBuyMatchingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyMatchingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view to this layout and casts the result to this binding type.
    return (PfProductProductDetailItemAddBuyMatchingBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy_matching);
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return (PfProductProductDetailItemAddBuyMatchingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true, the root is added to parent immediately. With false, parent is
    // used only for layout parameters.
    return (PfProductProductDetailItemAddBuyMatchingBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching, parent, attachToParent, component);
  }
}

/*
 * Data binding class for the add-on matching section title layout. It exposes no view fields and
 * only holds the bound AddBuyMatchingTitleViewHolder in mData. Its static bind and inflate
 * overloads all resolve to that single layout resource, and the shorter overloads supply the
 * default binding component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.AddBuyMatchingTitleViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemAddBuyMatchingTitleBinding extends ViewDataBinding {
  /**
   * Set by the concrete subclass's setData and returned by getData. It stays null until a holder
   * is assigned.
   */
  @Bindable
  protected AddBuyMatchingTitleViewHolder mData;

  /**
   * Takes no view arguments, because the layout has no views referenced from code beyond its root.
   */
  protected PfProductProductDetailItemAddBuyMatchingTitleBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations receive the title holder for this item. Null is accepted.
   */
  public abstract void setData(@Nullable AddBuyMatchingTitleViewHolder data);

  @Nullable
  public AddBuyMatchingTitleViewHolder getData() {
    return mData;
  }

  public static PfProductProductDetailItemAddBuyMatchingTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyMatchingTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view to this layout and casts the result to this binding type.
    return (PfProductProductDetailItemAddBuyMatchingTitleBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy_matching_title);
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so the caller attaches the root view.
    return (PfProductProductDetailItemAddBuyMatchingTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching_title, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemAddBuyMatchingTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The parent supplies layout parameters, and it also receives the root when attachToParent is
    // true.
    return (PfProductProductDetailItemAddBuyMatchingTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_matching_title, parent, attachToParent, component);
  }
}

/*
 * Data binding class for the bottom recommendation item layout. Its root view is a
 * NestedScrollInnerRecyclerView, exposed as the only field, and it declares no binding variables.
 * The static bind and inflate overloads all target that one layout resource, and the overloads
 * without a component use the default one.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.widget.recyclerview.NestedScrollInnerRecyclerView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemBottomRecommendBinding extends ViewDataBinding {
  /**
   * Slot 0 of the mapped views, the layout root itself. Callers configure its adapter and contents
   * directly.
   */
  @NonNull
  public final NestedScrollInnerRecyclerView pfProductProductDetailBottomRecommendList;

  /**
   * Keeps the list view reference supplied by the subclass after mapping.
   */
  protected PfProductProductDetailItemBottomRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      NestedScrollInnerRecyclerView pfProductProductDetailBottomRecommendList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductProductDetailBottomRecommendList = pfProductProductDetailBottomRecommendList;
  }

  /**
   * Uses the default binding component for an already inflated view.
   */
  public static PfProductProductDetailItemBottomRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemBottomRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the generic binding for this layout resource to this type.
    return (PfProductProductDetailItemBottomRecommendBinding)bind(component, view, R.layout.pf_product_product_detail_item_bottom_recommend);
  }

  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and unattached, so the caller adds the root to a hierarchy.
    return (PfProductProductDetailItemBottomRecommendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_bottom_recommend, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemBottomRecommendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // When attachToParent is true, the root is added to parent during inflation.
    return (PfProductProductDetailItemBottomRecommendBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_bottom_recommend, parent, attachToParent, component);
  }
}

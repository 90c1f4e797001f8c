/*
 * Holds typed references to the views of the empty-list product detail layout and offers static
 * factories that either inflate that layout or bind a view tree already inflated from it. Callers
 * get instances only through inflate or bind; a concrete subclass fills every final field once
 * through the protected constructor, so all fields are set before any caller sees the object. The
 * no-list area is a ViewStubProxy, so its content exists only after the stub has been inflated.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.internal.BaselineLayout;
import com.heytap.store.product_support.widget.RecommendSingleFlowView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailEmptyListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final BaselineLayout noProductBaseLineTop;

  @NonNull
  public final View pfProductEmptyAppBarBg;

  @NonNull
  public final TextView pfProductEmptyBack;

  @NonNull
  public final CoordinatorLayout pfProductEmptyListLayout;

  /**
   * The proxy stands in for a layout that is not inflated up front, so read its view or binding
   * only after inflation.
   */
  @NonNull
  public final ViewStubProxy pfProductEmptyNoListLayout;

  @NonNull
  public final ImageView pfProductEmptyNoProduct;

  @NonNull
  public final View pfProductEmptyProductLeftLine;

  @NonNull
  public final View pfProductEmptyProductRightLine;

  @NonNull
  public final TextView pfProductEmptyRecommendForYouTitle;

  @NonNull
  public final RecommendSingleFlowView pfProductEmptyRecommendList;

  @NonNull
  public final TextView pfProductEmptyTipText;

  @NonNull
  public final ConstraintLayout pfProductEmptyTipsHeader;

  /**
   * Only subclasses call this, passing views that are already cast; _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected PfProductProductDetailEmptyListFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaselineLayout noProductBaseLineTop, View pfProductEmptyAppBarBg,
      TextView pfProductEmptyBack, CoordinatorLayout pfProductEmptyListLayout,
      ViewStubProxy pfProductEmptyNoListLayout, ImageView pfProductEmptyNoProduct,
      View pfProductEmptyProductLeftLine, View pfProductEmptyProductRightLine,
      TextView pfProductEmptyRecommendForYouTitle, RecommendSingleFlowView pfProductEmptyRecommendList,
      TextView pfProductEmptyTipText, ConstraintLayout pfProductEmptyTipsHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noProductBaseLineTop = noProductBaseLineTop;
    this.pfProductEmptyAppBarBg = pfProductEmptyAppBarBg;
    this.pfProductEmptyBack = pfProductEmptyBack;
    this.pfProductEmptyListLayout = pfProductEmptyListLayout;
    this.pfProductEmptyNoListLayout = pfProductEmptyNoListLayout;
    this.pfProductEmptyNoProduct = pfProductEmptyNoProduct;
    this.pfProductEmptyProductLeftLine = pfProductEmptyProductLeftLine;
    this.pfProductEmptyProductRightLine = pfProductEmptyProductRightLine;
    this.pfProductEmptyRecommendForYouTitle = pfProductEmptyRecommendForYouTitle;
    this.pfProductEmptyRecommendList = pfProductEmptyRecommendList;
    this.pfProductEmptyTipText = pfProductEmptyTipText;
    this.pfProductEmptyTipsHeader = pfProductEmptyTipsHeader;
  }

  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes to the two-argument overload below with the default component from DataBindingUtil, so
    // the result has a null root and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; a null root leaves the tree
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path reaches inflateInternal with this one layout resource, and the result is
    // typed as this binding.
    return ViewDataBinding.<PfProductProductDetailEmptyListFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_list_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailEmptyListFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailEmptyListFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_empty_list_fragment, null, false, component);
  }

  /**
   * The view must already have been inflated from this same layout.
   */
  public static PfProductProductDetailEmptyListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailEmptyListFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because the base bind is given this layout id, which maps to a subclass
    // of this type.
    return (PfProductProductDetailEmptyListFragmentBinding)bind(component, view, R.layout.pf_product_product_detail_empty_list_fragment);
  }
}

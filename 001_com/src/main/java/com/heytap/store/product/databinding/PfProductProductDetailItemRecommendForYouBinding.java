/*
 * Holds the typed view handles for the recommendation block layout: a banner indicator, a title
 * and a nested sliding recycler view. The inflate overloads all end in inflateInternal with
 * pf_product_product_detail_item_recommend_for_you, and the shorter ones fill in
 * DataBindingUtil.getDefaultComponent. The bind overloads attach to a view that is already
 * inflated from that layout. A subclass implements setData to decide how a
 * RecommendForYouViewHolder reaches the views, and getData returns the stored mData field.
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

import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder;
import com.heytap.widget.recycler.BannerIndicatorView;
import com.heytap.store.product.productdetail.widget.NestedSlidingRecyclerView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemRecommendForYouBinding extends ViewDataBinding {
  @NonNull
  public final BannerIndicatorView indicator;

  @NonNull
  public final TextView recommendForYouTitle;

  /**
   * The implementation shows or hides this view together with the indicator and the title, using
   * one shared flag.
   */
  @NonNull
  public final NestedSlidingRecyclerView recycleView;

  /**
   * Bindable, so notifyPropertyChanged with BR.data can announce a new holder; getData returns it
   * as stored, null included.
   */
  @Bindable
  protected RecommendForYouViewHolder mData;

  /**
   * The argument order must match the casts in the subclass, which takes the indicator, title and
   * recycler from slots 3, 1 and 2.
   */
  protected PfProductProductDetailItemRecommendForYouBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerIndicatorView indicator, TextView recommendForYouTitle,
      NestedSlidingRecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.recommendForYouTitle = recommendForYouTitle;
    this.recycleView = recycleView;
  }

  public abstract void setData(@Nullable RecommendForYouViewHolder data);

  @Nullable
  public RecommendForYouViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view; the caller adds it to a parent
    // later.
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemRecommendForYouBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you, root, attachToRoot, component);
  }

  public static PfProductProductDetailItemRecommendForYouBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRecommendForYouBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's root came from this layout; the base bind is given the layout id
    // to pick the binding class.
    return (PfProductProductDetailItemRecommendForYouBinding)bind(component, view, R.layout.pf_product_product_detail_item_recommend_for_you);
  }
}

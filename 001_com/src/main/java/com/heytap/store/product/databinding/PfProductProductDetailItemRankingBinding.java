/*
 * Holds the typed view handles for the ranking row layout: an icon, a name, a forward arrow and
 * the ConstraintLayout around them. The inflate overloads all end in inflateInternal with
 * pf_product_product_detail_item_ranking, and the shorter ones fill in
 * DataBindingUtil.getDefaultComponent. The bind overloads attach to a view that is already
 * inflated. A subclass implements setData to decide how a RankingViewHolder reaches the views, and
 * getData returns the stored mData field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemRankingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView productDetailRankingIcon;

  /**
   * In the implementation this is the view whose visibility follows the entity's isGone flag.
   */
  @NonNull
  public final ConstraintLayout productDetailRankingLayout;

  @NonNull
  public final TextView productDetailRankingName;

  @NonNull
  public final ImageView productRankingForward;

  /**
   * Bindable, so notifyPropertyChanged with BR.data can announce a new holder; it may be null, and
   * getData returns it unchanged.
   */
  @Bindable
  protected RankingViewHolder mData;

  /**
   * The argument order must match the casts in the subclass constructor, which takes these views
   * from slots 2, 1, 3 and 4 of its bindings array.
   */
  protected PfProductProductDetailItemRankingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView productDetailRankingIcon,
      ConstraintLayout productDetailRankingLayout, TextView productDetailRankingName,
      ImageView productRankingForward) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productDetailRankingIcon = productDetailRankingIcon;
    this.productDetailRankingLayout = productDetailRankingLayout;
    this.productDetailRankingName = productDetailRankingName;
    this.productRankingForward = productRankingForward;
  }

  public abstract void setData(@Nullable RankingViewHolder data);

  @Nullable
  public RankingViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached view with no parent layout params.
    return ViewDataBinding.<PfProductProductDetailItemRankingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_ranking, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemRankingBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_ranking, root, attachToRoot, component);
  }

  public static PfProductProductDetailItemRankingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRankingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a view inflated from this layout; the base bind receives the
    // layout id to find the matching binding class.
    return (PfProductProductDetailItemRankingBinding)bind(component, view, R.layout.pf_product_product_detail_item_ranking);
  }
}

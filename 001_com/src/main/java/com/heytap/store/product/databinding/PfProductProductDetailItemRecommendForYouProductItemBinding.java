/*
 * Exposes typed references to the views of a recommended-product card layout, along with a
 * bindable RecommendForYouProductItemViewHolder. The static inflate and bind overloads create a
 * binding for that layout resource, or attach one to an existing view, and cast it to this type.
 * The concrete subclass receives the located views through the constructor and decides what
 * setData does with the holder. getData simply returns the stored holder.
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

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouProductItemViewHolder;
import com.heytap.store.product_support.widget.DiscountLabelLayout;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import com.heytap.store.product_support.widget.IconTextView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemRecommendForYouProductItemBinding extends ViewDataBinding {
  /**
   * The subclass binds this view's labels and visibility from the holder; the other view
   * references are only held.
   */
  @NonNull
  public final DiscountLabelLayout discountLabelLayout;

  /**
   * The card's root view, which sits in slot 0 when the subclass maps the view tree.
   */
  @NonNull
  public final ExposureConstraintLayout exposureView;

  @NonNull
  public final ImageView productCardProductImage;

  @NonNull
  public final OStoreGoodsLabelView tvGoodsLabel;

  @NonNull
  public final IconTextView tvName;

  @NonNull
  public final PriceTextView tvPrice;

  /**
   * Holder for the bound card. getData returns whatever setData last stored, which may be null.
   */
  @Bindable
  protected RecommendForYouProductItemViewHolder mData;

  /**
   * Views arrive already found and cast by the subclass, and the constructor only keeps them.
   * Their order must match the subclass's super call.
   */
  protected PfProductProductDetailItemRecommendForYouProductItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, DiscountLabelLayout discountLabelLayout,
      ExposureConstraintLayout exposureView, ImageView productCardProductImage,
      OStoreGoodsLabelView tvGoodsLabel, IconTextView tvName, PriceTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountLabelLayout = discountLabelLayout;
    this.exposureView = exposureView;
    this.productCardProductImage = productCardProductImage;
    this.tvGoodsLabel = tvGoodsLabel;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  public abstract void setData(@Nullable RecommendForYouProductItemViewHolder data);

  @Nullable
  public RecommendForYouProductItemViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload called with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout resource decides which binding class inflateInternal builds. The root is used for
    // layout params even when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null root and no attaching, so the caller must add the returned root view to a
    // parent.
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouProductItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product_item, null, false, component);
  }

  public static PfProductProductDetailItemRecommendForYouProductItemBinding bind(@NonNull View view) {
    // Wraps an already inflated card view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRecommendForYouProductItemBinding bind(
      @NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this layout resource and returns a plain
    // ViewDataBinding, hence the cast.
    return (PfProductProductDetailItemRecommendForYouProductItemBinding)bind(component, view, R.layout.pf_product_product_detail_item_recommend_for_you_product_item);
  }
}

/*
 * Gives typed access to a layout whose only view is a RecyclerView, along with a bindable
 * RecommendForYouProductViewHolder. Callers either inflate the layout resource through the static
 * inflate overloads or wrap an existing view with bind. In both cases the data binding library
 * picks the concrete subclass for that layout, and the result is cast to this type. The holder is
 * passed in through the abstract setData and read back with getData.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouProductViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemRecommendForYouProductBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holder last stored by the subclass's setData. It is null until then, and getData returns it
   * unchanged.
   */
  @Bindable
  protected RecommendForYouProductViewHolder mData;

  /**
   * Receives the RecyclerView after the subclass has located it in the inflated tree.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  protected PfProductProductDetailItemRecommendForYouProductBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setData(@Nullable RecommendForYouProductViewHolder data);

  @Nullable
  public RecommendForYouProductViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload called with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout resource decides which binding class inflateInternal builds. The root is used for
    // layout params even when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemRecommendForYouProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null root and no attaching, so the view comes back detached and the caller must add
    // it to a parent.
    return ViewDataBinding.<PfProductProductDetailItemRecommendForYouProductBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_recommend_for_you_product, null, false, component);
  }

  public static PfProductProductDetailItemRecommendForYouProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemRecommendForYouProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this layout resource and returns a plain
    // ViewDataBinding, hence the cast.
    return (PfProductProductDetailItemRecommendForYouProductBinding)bind(component, view, R.layout.pf_product_product_detail_item_recommend_for_you_product);
  }
}

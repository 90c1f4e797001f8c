/*
 * Holds the typed view handles for the promotion row layout and the static ways to create or
 * attach such a binding. Every inflate overload ends in inflateInternal with the
 * pf_product_product_detail_item_promo layout; the shorter ones fill in
 * DataBindingUtil.getDefaultComponent first. The bind overloads attach to a view that has already
 * been inflated from that layout. Subclasses supply setData, which decides how a new
 * PromoItemViewHolder reaches the views, while getData simply returns the protected mData field.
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

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemPromoBinding extends ViewDataBinding {
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Marked bindable so notifyPropertyChanged with BR.data can announce changes; subclasses write
   * it in setData, and getData returns it as is, null included.
   */
  @Bindable
  protected PromoItemViewHolder mData;

  /**
   * _localFieldCount tells the base class how many observable sources a subclass may register; the
   * two views arrive already cast from the subclass's bindings array.
   */
  protected PfProductProductDetailItemPromoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FlexboxLayout flexboxLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexboxLayout = flexboxLayout;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable PromoItemViewHolder data);

  @Nullable
  public PromoItemViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the new view has no parent and gets no
    // layout params from one.
    return ViewDataBinding.<PfProductProductDetailItemPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_promo, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; a null root with attachToRoot false
    // matches the overload above.
    return ViewDataBinding.<PfProductProductDetailItemPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_promo, root, attachToRoot, component);
  }

  public static PfProductProductDetailItemPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemPromoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view's root was inflated from this layout; the base bind receives the
    // layout id to look the binding class up.
    return (PfProductProductDetailItemPromoBinding)bind(component, view, R.layout.pf_product_product_detail_item_promo);
  }
}

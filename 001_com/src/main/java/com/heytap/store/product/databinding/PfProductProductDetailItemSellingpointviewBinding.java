/*
 * Gives typed access to a single selling-point entry layout with a content container, a divider
 * frame, an icon and two texts, plus a bindable SellingPointViewViewHolder. Callers create the
 * binding with one of the static inflate overloads, or wrap an already inflated view with bind. In
 * both cases the concrete subclass for this layout resource comes back cast to this type. The
 * holder is set through the abstract setData and read with getData.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemSellingpointviewBinding extends ViewDataBinding {
  /**
   * An inner container, separate from the layout root, which callers can reach directly.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout div;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvSellingPoint;

  /**
   * Holder last stored by the subclass's setData. It is null until then, and getData returns it
   * unchanged.
   */
  @Bindable
  protected SellingPointViewViewHolder mData;

  /**
   * Receives the five views already located and cast by the subclass. The base class is told how
   * many observable fields to track through _localFieldCount.
   */
  protected PfProductProductDetailItemSellingpointviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout content, FrameLayout div, ImageView iv, TextView tvDes,
      TextView tvSellingPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.div = div;
    this.iv = iv;
    this.tvDes = tvDes;
    this.tvSellingPoint = tvSellingPoint;
  }

  public abstract void setData(@Nullable SellingPointViewViewHolder data);

  @Nullable
  public SellingPointViewViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload called with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout resource decides which binding class inflateInternal builds. The root is used for
    // layout params even when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_sellingpointview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingpointviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null root and no attaching, so the caller adds the returned view to a parent itself.
    return ViewDataBinding.<PfProductProductDetailItemSellingpointviewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_sellingpointview, null, false, component);
  }

  public static PfProductProductDetailItemSellingpointviewBinding bind(@NonNull View view) {
    // Wraps an already inflated entry view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSellingpointviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for this layout resource, hence the cast.
    return (PfProductProductDetailItemSellingpointviewBinding)bind(component, view, R.layout.pf_product_product_detail_item_sellingpointview);
  }
}

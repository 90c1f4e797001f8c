/*
 * Gives typed access to the preferential-bottom item layout, whose single DrawableTextView shows
 * text from a PreferentialBottomViewHolder. The inflate overloads go to inflateInternal with the
 * preferential-bottom layout, and the bind overloads go to bind with that layout. The default
 * binding component fills in where none is passed. The concrete subclass implements setData and
 * writes the holder's entity description into the view.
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

import com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder;
import com.heytap.store.product.productdetail.widget.DrawableTextView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemPreferentialBottomBinding extends ViewDataBinding {
  /**
   * The only child view, filled from slot 1 of the subclass's view array.
   */
  @NonNull
  public final DrawableTextView tv;

  /**
   * The holder returned by getData. It is assigned by setData in the subclass, which also queues a
   * rebind.
   */
  @Bindable
  protected PreferentialBottomViewHolder mData;

  /**
   * Takes one view argument, matching the layout's single bound child.
   */
  protected PfProductProductDetailItemPreferentialBottomBinding(Object _bindingComponent,
      View _root, int _localFieldCount, DrawableTextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv = tv;
  }

  public abstract void setData(@Nullable PreferentialBottomViewHolder data);

  @Nullable
  public PreferentialBottomViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemPreferentialBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemPreferentialBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemPreferentialBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A null component is accepted; inflation always uses the preferential-bottom layout.
    return ViewDataBinding.<PfProductProductDetailItemPreferentialBottomBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_preferential_bottom, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemPreferentialBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemPreferentialBottomBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_preferential_bottom, null, false, component);
  }

  public static PfProductProductDetailItemPreferentialBottomBinding bind(@NonNull View view) {
    // The view must come from the preferential-bottom layout, because the overload below casts to
    // this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemPreferentialBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemPreferentialBottomBinding)bind(component, view, R.layout.pf_product_product_detail_item_preferential_bottom);
  }
}

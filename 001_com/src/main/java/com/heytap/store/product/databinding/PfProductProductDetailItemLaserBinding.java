/*
 * Gives typed access to the laser item layout, keeping its tag and title views as final fields and
 * the LaserViewHolder it shows. Every inflate overload ends in inflateInternal with the laser item
 * layout, and every bind overload ends in bind with that layout. When no binding component is
 * passed, the default one is used. The concrete subclass supplies setData.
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

import com.heytap.store.product.productdetail.adapter.holder.LaserViewHolder;
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemLaserBinding extends ViewDataBinding {
  /**
   * The tag view, taken from the subclass's view array at the slot mapped from its id.
   */
  @NonNull
  public final SkuItemView tvTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * The holder that getData returns; only setData in the subclass writes it.
   */
  @Bindable
  protected LaserViewHolder mData;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete class
   * passes 0.
   */
  protected PfProductProductDetailItemLaserBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SkuItemView tvTag, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  public abstract void setData(@Nullable LaserViewHolder data);

  @Nullable
  public LaserViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the inflated root stays
    // detached; with true it is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null component is allowed; the returned binding is the one created for this layout.
    return ViewDataBinding.<PfProductProductDetailItemLaserBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemLaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemLaserBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser, null, false, component);
  }

  /**
   * Binds a view already inflated from the laser item layout; the cast in the overload below
   * assumes exactly that layout.
   */
  public static PfProductProductDetailItemLaserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemLaserBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemLaserBinding)bind(component, view, R.layout.pf_product_product_detail_item_laser);
  }
}

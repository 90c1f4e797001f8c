/*
 * Gives typed access to a selling-point section layout with a title text, a divider line, a
 * RecyclerView and a foreground mask view, plus a bindable SellingPointViewHolder. The static
 * inflate overloads build a binding for this layout resource, and bind wraps an existing view.
 * Both return the library-chosen subclass cast to this type. The holder goes in through the
 * abstract setData and comes back out through getData.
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
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemSellingPointBinding extends ViewDataBinding {
  /**
   * A plain View with no narrower type, so callers can only use View methods on it unless they
   * cast.
   */
  @NonNull
  public final View foregroundMask;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tv;

  /**
   * Holder last stored by the subclass's setData; it may be null.
   */
  @Bindable
  protected SellingPointViewHolder mData;

  /**
   * Receives the four views after the subclass has located them. The argument order must match the
   * subclass's super call, because all four are assigned by position.
   */
  protected PfProductProductDetailItemSellingPointBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View foregroundMask, View line, RecyclerView recyclerView, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.foregroundMask = foregroundMask;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tv = tv;
  }

  public abstract void setData(@Nullable SellingPointViewHolder data);

  @Nullable
  public SellingPointViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload called with the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout resource decides which binding class inflateInternal builds. The root supplies
    // layout params even when attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemSellingPointBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null root and no attaching, so the returned view is detached.
    return ViewDataBinding.<PfProductProductDetailItemSellingPointBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_selling_point, null, false, component);
  }

  public static PfProductProductDetailItemSellingPointBinding bind(@NonNull View view) {
    // Wraps an already inflated section view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemSellingPointBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding for this layout resource, hence the cast.
    return (PfProductProductDetailItemSellingPointBinding)bind(component, view, R.layout.pf_product_product_detail_item_selling_point);
  }
}

package com.heytap.store.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;

/**
 * Typed holder for the views of R.layout.shop_goods_list_item. The five view fields are final and
 * are set once in the constructor.
 */
public abstract class ShopGoodsListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView productDescribe;

  @NonNull
  public final SimpleDraweeView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productSellDescribe;

  @NonNull
  public final Button reserveButton;

  /**
   * The view parameters come in alphabetical field order, not layout order. Subclasses must pass
   * the views in exactly this order.
   */
  protected ShopGoodsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView productDescribe, SimpleDraweeView productImage, TextView productName, TextView productSellDescribe, Button reserveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productDescribe = productDescribe;
    this.productImage = productImage;
    this.productName = productName;
    this.productSellDescribe = productSellDescribe;
    this.reserveButton = reserveButton;
  }

  @NonNull
  public static ShopGoodsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component. The root still supplies layout params when
    // attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopGoodsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopGoodsListItemBinding>inflateInternal(inflater, R.layout.shop_goods_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ShopGoodsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the inflated root are not resolved against a
    // parent's LayoutParams.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopGoodsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShopGoodsListItemBinding>inflateInternal(inflater, R.layout.shop_goods_list_item, null, false, component);
  }

  public static ShopGoodsListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopGoodsListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of shop_goods_list_item, not a child of it.
    return (ShopGoodsListItemBinding)bind(component, view, R.layout.shop_goods_list_item);
  }
}

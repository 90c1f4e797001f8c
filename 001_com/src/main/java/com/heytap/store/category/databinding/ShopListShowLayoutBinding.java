package com.heytap.store.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;

/**
 * Typed holder for the six views of R.layout.shop_list_show_layout. All of them are final and
 * non-null.
 */
public abstract class ShopListShowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView goodsGridView;

  @NonNull
  public final SimpleDraweeView goodsTopImage;

  @NonNull
  public final RelativeLayout leftRightTitle;

  @NonNull
  public final TextView leftTitle;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final TextView moreProduct;

  /**
   * The parameters follow alphabetical field order, not layout order. Implementations must pass
   * the views in this order.
   */
  protected ShopListShowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView goodsGridView, SimpleDraweeView goodsTopImage, RelativeLayout leftRightTitle, TextView leftTitle, TextView middleTitle, TextView moreProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsGridView = goodsGridView;
    this.goodsTopImage = goodsTopImage;
    this.leftRightTitle = leftRightTitle;
    this.leftTitle = leftTitle;
    this.middleTitle = middleTitle;
    this.moreProduct = moreProduct;
  }

  @NonNull
  public static ShopListShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopListShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopListShowLayoutBinding>inflateInternal(inflater, R.layout.shop_list_show_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ShopListShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied against parent
    // LayoutParams.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopListShowLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShopListShowLayoutBinding>inflateInternal(inflater, R.layout.shop_list_show_layout, null, false, component);
  }

  public static ShopListShowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopListShowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of shop_list_show_layout.
    return (ShopListShowLayoutBinding)bind(component, view, R.layout.shop_list_show_layout);
  }
}

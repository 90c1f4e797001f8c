package com.heytap.store.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.R;

/**
 * Typed holder for the three views of R.layout.shop_list_show_layout2. The fields are final and
 * non-null.
 */
public abstract class ShopListShowLayout2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView goodsListView;

  @NonNull
  public final View reserveDivider;

  @NonNull
  public final TextView reserveTitle;

  /**
   * The parameters come in alphabetical field order, while the layout order is reserveTitle,
   * reserveDivider, then goodsListView.
   */
  protected ShopListShowLayout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView goodsListView, View reserveDivider, TextView reserveTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsListView = goodsListView;
    this.reserveDivider = reserveDivider;
    this.reserveTitle = reserveTitle;
  }

  @NonNull
  public static ShopListShowLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopListShowLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopListShowLayout2Binding>inflateInternal(inflater, R.layout.shop_list_show_layout2, root, attachToRoot, component);
  }

  @NonNull
  public static ShopListShowLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopListShowLayout2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShopListShowLayout2Binding>inflateInternal(inflater, R.layout.shop_list_show_layout2, null, false, component);
  }

  public static ShopListShowLayout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopListShowLayout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of shop_list_show_layout2.
    return (ShopListShowLayout2Binding)bind(component, view, R.layout.shop_list_show_layout2);
  }
}

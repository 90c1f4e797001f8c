/*
 * Gives typed handles for the list-show layout: a goods RecyclerView, a top SimpleDraweeView
 * image, a left-right title row with left and middle title texts, and a more-product row with its
 * title text. inflate creates home_store_list_show_layout through inflateInternal, and bind wraps
 * a view already inflated from it. Overloads without a component use DataBindingUtil's default.
 * The root LinearLayout is not exposed here; the concrete class keeps it privately.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.home.R;

public abstract class HomeStoreListShowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView goodsGridView;

  @NonNull
  public final SimpleDraweeView goodsTopImage;

  @NonNull
  public final LinearLayout leftRightTitleLayout;

  @NonNull
  public final TextView leftTitleView;

  @NonNull
  public final TextView middleTitleView;

  @NonNull
  public final LinearLayout moreProductLayout;

  @NonNull
  public final TextView moreTitleView;

  /**
   * Seven final fields are set once from the views the concrete class passes in, in exactly this
   * parameter order.
   */
  protected HomeStoreListShowLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView goodsGridView, SimpleDraweeView goodsTopImage,
      LinearLayout leftRightTitleLayout, TextView leftTitleView, TextView middleTitleView,
      LinearLayout moreProductLayout, TextView moreTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goodsGridView = goodsGridView;
    this.goodsTopImage = goodsTopImage;
    this.leftRightTitleLayout = leftRightTitleLayout;
    this.leftTitleView = leftTitleView;
    this.middleTitleView = middleTitleView;
    this.moreProductLayout = moreProductLayout;
    this.moreTitleView = moreTitleView;
  }

  @NonNull
  public static HomeStoreListShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreListShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here or in the parentless variant below, both using
    // home_store_list_show_layout.
    return ViewDataBinding.<HomeStoreListShowLayoutBinding>inflateInternal(inflater, R.layout.home_store_list_show_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeStoreListShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreListShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<HomeStoreListShowLayoutBinding>inflateInternal(inflater, R.layout.home_store_list_show_layout, null, false, component);
  }

  public static HomeStoreListShowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStoreListShowLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for home_store_list_show_layout from an already inflated view.
    return (HomeStoreListShowLayoutBinding)bind(component, view, R.layout.home_store_list_show_layout);
  }
}

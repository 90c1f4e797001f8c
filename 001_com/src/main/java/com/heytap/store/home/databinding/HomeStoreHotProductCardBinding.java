/*
 * Gives typed handles for the ten views of the hot product card. These are the root
 * RelativeLayout, a SimpleDraweeView image, the name, describe, message and benefit texts, a price
 * layout, the true and false price texts, and a sell-time text. inflate creates
 * home_store_hot_product_card through inflateInternal, and bind wraps a view already inflated from
 * it. Overloads without a component use DataBindingUtil's default. Every field is final and set
 * only by the protected constructor that the concrete class calls.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.home.R;

public abstract class HomeStoreHotProductCardBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView describeView;

  @NonNull
  public final TextView falsePriceView;

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView sellTimeView;

  @NonNull
  public final TextView truePriceView;

  @NonNull
  public final TextView benefitView;

  /**
   * The argument order here is what the concrete constructor must follow when it hands over its
   * slots; _localFieldCount is the number of observed fields, which it passes as 0.
   */
  protected HomeStoreHotProductCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, TextView describeView,
      TextView falsePriceView, SimpleDraweeView imageView, TextView messageView, TextView nameView,
      LinearLayout priceLayout, TextView sellTimeView, TextView truePriceView,
      TextView benefitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.describeView = describeView;
    this.falsePriceView = falsePriceView;
    this.imageView = imageView;
    this.messageView = messageView;
    this.nameView = nameView;
    this.priceLayout = priceLayout;
    this.sellTimeView = sellTimeView;
    this.truePriceView = truePriceView;
    this.benefitView = benefitView;
  }

  @NonNull
  public static HomeStoreHotProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the card to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreHotProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeStoreHotProductCardBinding>inflateInternal(inflater, R.layout.home_store_hot_product_card, root, attachToRoot, component);
  }

  @NonNull
  public static HomeStoreHotProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeStoreHotProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the card in a
    // container.
    return ViewDataBinding.<HomeStoreHotProductCardBinding>inflateInternal(inflater, R.layout.home_store_hot_product_card, null, false, component);
  }

  public static HomeStoreHotProductCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeStoreHotProductCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for home_store_hot_product_card from an already inflated view.
    return (HomeStoreHotProductCardBinding)bind(component, view, R.layout.home_store_hot_product_card);
  }
}

package com.heytap.store.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;

/**
 * Typed holder for the eight views of R.layout.shop_hot_product_card. All of them are non-null and
 * final.
 */
public abstract class ShopHotProductCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView phoneDescribe;

  @NonNull
  public final TextView phoneFalsePrice;

  @NonNull
  public final SimpleDraweeView phoneImage;

  @NonNull
  public final TextView phoneName;

  @NonNull
  public final LinearLayout phonePrice;

  @NonNull
  public final TextView phoneSellTime;

  @NonNull
  public final TextView phoneTruePrice;

  @NonNull
  public final TextView productBenefit;

  /**
   * The view parameters come in alphabetical field order, not layout order. Implementations must
   * pass the views to match, or the casts put the wrong widget in a field.
   */
  protected ShopHotProductCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView phoneDescribe, TextView phoneFalsePrice, SimpleDraweeView phoneImage, TextView phoneName, LinearLayout phonePrice, TextView phoneSellTime, TextView phoneTruePrice, TextView productBenefit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneDescribe = phoneDescribe;
    this.phoneFalsePrice = phoneFalsePrice;
    this.phoneImage = phoneImage;
    this.phoneName = phoneName;
    this.phonePrice = phonePrice;
    this.phoneSellTime = phoneSellTime;
    this.phoneTruePrice = phoneTruePrice;
    this.productBenefit = productBenefit;
  }

  @NonNull
  public static ShopHotProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopHotProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopHotProductCardBinding>inflateInternal(inflater, R.layout.shop_hot_product_card, root, attachToRoot, component);
  }

  @NonNull
  public static ShopHotProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no parent LayoutParams.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopHotProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShopHotProductCardBinding>inflateInternal(inflater, R.layout.shop_hot_product_card, null, false, component);
  }

  public static ShopHotProductCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopHotProductCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of shop_hot_product_card, not a child of it.
    return (ShopHotProductCardBinding)bind(component, view, R.layout.shop_hot_product_card);
  }
}

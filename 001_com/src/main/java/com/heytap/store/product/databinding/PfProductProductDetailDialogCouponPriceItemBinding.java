package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.widget.PreferentialPriceView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_coupon_price_item (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogCouponPriceItemBinding extends ViewDataBinding {
  /**
   * The four fields are filled once in the constructor from slots 1 to 4 and are not reassigned.
   */
  @NonNull
  public final TextView price;

  @NonNull
  public final PreferentialPriceView priceView;

  /**
   * The name stoke is used as it stands; it must match the id R.id.stoke mapped in the
   * implementation.
   */
  @NonNull
  public final View stoke;

  @NonNull
  public final TextView tvCurrencyTag;

  /**
   * The parameter order must match the casts in the implementation: price (1), priceView (2),
   * stoke (3), tvCurrencyTag (4). Two TextView parameters sit at either end, so swapping them
   * still compiles but binds the wrong views.
   */
  protected PfProductProductDetailDialogCouponPriceItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView price, PreferentialPriceView priceView, View stoke, TextView tvCurrencyTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.price = price;
    this.priceView = priceView;
    this.stoke = stoke;
    this.tvCurrencyTag = tvCurrencyTag;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true, the inflated item is added to
   * root.
   */
  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is passed, so root layout_ attributes are not resolved against a container.
   */
  @NonNull
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The Object component goes to inflateInternal unchanged.
   */
  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogCouponPriceItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_coupon_price_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogCouponPriceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogCouponPriceItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_coupon_price_item, null, false, component);
  }

  /**
   * The view must be the root of pf_product_product_detail_dialog_coupon_price_item.
   */
  public static PfProductProductDetailDialogCouponPriceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogCouponPriceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailDialogCouponPriceItemBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_coupon_price_item);
  }
}

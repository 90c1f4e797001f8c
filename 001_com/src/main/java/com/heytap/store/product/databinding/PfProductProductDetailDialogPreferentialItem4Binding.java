package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_preferential_item4 (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogPreferentialItem4Binding extends ViewDataBinding {
  @NonNull
  public final ImageView bgCoupon;

  @NonNull
  public final TextView couponPrice;

  @NonNull
  public final TextView couponSecondName;

  @NonNull
  public final TextView couponsDes;

  @NonNull
  public final TextView couponsMark;

  @NonNull
  public final TextView couponsTitle;

  @NonNull
  public final TextView tvGet;

  /**
   * Six TextViews follow the ImageView, and a swap between two of them still compiles. Pass them
   * in exactly this order: couponPrice, couponSecondName, couponsDes, couponsMark, couponsTitle,
   * tvGet.
   */
  protected PfProductProductDetailDialogPreferentialItem4Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bgCoupon, TextView couponPrice, TextView couponSecondName, TextView couponsDes, TextView couponsMark, TextView couponsTitle, TextView tvGet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgCoupon = bgCoupon;
    this.couponPrice = couponPrice;
    this.couponSecondName = couponSecondName;
    this.couponsDes = couponsDes;
    this.couponsMark = couponsMark;
    this.couponsTitle = couponsTitle;
    this.tvGet = tvGet;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true the view is added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML inflateInternal uses, and the result is cast to this type.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem4Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item4, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so layout_ attributes on the layout's root element are ignored.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem4Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item4, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialItem4Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem4Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was bound from
    // pf_product_product_detail_dialog_preferential_item4.
    return (PfProductProductDetailDialogPreferentialItem4Binding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item4);
  }
}

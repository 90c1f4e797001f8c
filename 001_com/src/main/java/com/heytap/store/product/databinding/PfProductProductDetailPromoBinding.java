package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.widget.promo.PromoProductView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_promo (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailPromoBinding extends ViewDataBinding {
  /**
   * Nine views, one per id in the layout, reachable without findViewById once inflated or bound.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivUrl;

  /**
   * Typed as PromoProductView, so the layout must declare that class at this id or the cast in the
   * Impl throws ClassCastException.
   */
  @NonNull
  public final PromoProductView promoProductView;

  @NonNull
  public final TextView tvDisCountDesc;

  @NonNull
  public final TextView tvOriginPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * A plain View, so any view type under this id passes the cast.
   */
  @NonNull
  public final View viewGoDetails;

  /**
   * Arguments follow the slot order used by the Impl, 1 to 9. Two views of the same type swapped
   * here would compile but bind the wrong view.
   */
  protected PfProductProductDetailPromoBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView ivCheck, ImageView ivUrl, PromoProductView promoProductView, TextView tvDisCountDesc, TextView tvOriginPrice, TextView tvPrice, TextView tvTitle, View viewGoDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivCheck = ivCheck;
    this.ivUrl = ivUrl;
    this.promoProductView = promoProductView;
    this.tvDisCountDesc = tvDisCountDesc;
    this.tvOriginPrice = tvOriginPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.viewGoDetails = viewGoDetails;
  }

  @NonNull
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the view is added to root; with false,
    // root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the component as Object. The others pass DataBindingUtil's
    // default component.
    return ViewDataBinding.<PfProductProductDetailPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_promo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_promo, null, false, component);
  }

  public static PfProductProductDetailPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailPromoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of pf_product_product_detail_promo.
    return (PfProductProductDetailPromoBinding)bind(component, view, R.layout.pf_product_product_detail_promo);
  }
}

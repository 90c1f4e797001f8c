package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_view_promo_tag (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailViewPromoTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSuitsName;

  @NonNull
  public final TextView tvTag;

  /**
   * Parameter order must match the Impl's casts: llContent from slot 1, tvPrice from 2,
   * tvSuitsName from 3 and tvTag from 4. The three TextViews share a type, so swapping two of them
   * compiles and silently binds the wrong text view.
   */
  protected PfProductProductDetailViewPromoTagBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llContent, TextView tvPrice, TextView tvSuitsName, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.tvPrice = tvPrice;
    this.tvSuitsName = tvSuitsName;
    this.tvTag = tvTag;
  }

  @NonNull
  public static PfProductProductDetailViewPromoTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailViewPromoTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root element's layout params are dropped.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true needs a non-null root.
    return ViewDataBinding.<PfProductProductDetailViewPromoTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_promo_tag, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailViewPromoTagBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_promo_tag, null, false, component);
  }

  public static PfProductProductDetailViewPromoTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailViewPromoTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pf_product_product_detail_view_promo_tag.
    return (PfProductProductDetailViewPromoTagBinding)bind(component, view, R.layout.pf_product_product_detail_view_promo_tag);
  }
}

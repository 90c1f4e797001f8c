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

// Generated-form binding of layout pf_product_product_detail_ji_fen_value (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailJiFenValueBinding extends ViewDataBinding {
  /**
   * Every field is filled from the layout by id at construction. A view missing from the layout
   * would leave its field null despite the annotation.
   */
  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView pfProductPriceBarLeftPrice;

  @NonNull
  public final TextView topTips;

  @NonNull
  public final TextView tvPrefix;

  @NonNull
  public final TextView tvRightPrice;

  /**
   * View arguments arrive in the slot order the Impl uses, 1 to 6. Swapping two TextViews still
   * compiles but binds the wrong view.
   */
  protected PfProductProductDetailJiFenValueBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView bottomPrice, LinearLayout linearLayout, TextView pfProductPriceBarLeftPrice, TextView topTips, TextView tvPrefix, TextView tvRightPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPrice = bottomPrice;
    this.linearLayout = linearLayout;
    this.pfProductPriceBarLeftPrice = pfProductPriceBarLeftPrice;
    this.topTips = topTips;
    this.tvPrefix = tvPrefix;
    this.tvRightPrice = tvRightPrice;
  }

  @NonNull
  public static PfProductProductDetailJiFenValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailJiFenValueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params declared on the root in XML are not applied until
    // the view is added to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailJiFenValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<PfProductProductDetailJiFenValueBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_ji_fen_value, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailJiFenValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailJiFenValueBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_ji_fen_value, null, false, component);
  }

  /**
   * The view must be the root of pf_product_product_detail_ji_fen_value, and the result is cast to
   * this type.
   */
  public static PfProductProductDetailJiFenValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailJiFenValueBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailJiFenValueBinding)bind(component, view, R.layout.pf_product_product_detail_ji_fen_value);
  }
}

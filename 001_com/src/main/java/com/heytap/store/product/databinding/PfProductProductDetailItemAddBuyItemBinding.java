package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_add_buy_item (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemAddBuyItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addBuyImage;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout searchClassificationItemContentLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  /**
   * The parameter order must match slots 1 to 5 in the Impl's id map. Swapping tvName and tvPrice
   * would still compile but bind each field to the other's view.
   */
  protected PfProductProductDetailItemAddBuyItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView addBuyImage, CheckBox checkBox, ConstraintLayout searchClassificationItemContentLayout, TextView tvName, TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBuyImage = addBuyImage;
    this.checkBox = checkBox;
    this.searchClassificationItemContentLayout = searchClassificationItemContentLayout;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  /**
   * Delegates with the default component, which may be null when none was set.
   */
  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemAddBuyItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemAddBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form has no parent and no attach, so the root's layout_ attributes are not resolved
    // against a container.
    return ViewDataBinding.<PfProductProductDetailItemAddBuyItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy_item, null, false, component);
  }

  public static PfProductProductDetailItemAddBuyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from pf_product_product_detail_item_add_buy_item. The
    // result is cast to this type.
    return (PfProductProductDetailItemAddBuyItemBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy_item);
  }
}

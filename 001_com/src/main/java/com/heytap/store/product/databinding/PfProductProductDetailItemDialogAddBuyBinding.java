/*
 * Declares the typed view holder for one add-on purchase item shown in a product detail dialog. It
 * exposes the product picture and name, the current, original and difference prices, an
 * add-to-cart image and a SkuItemLayout, plus a bindable DialogAddBuyViewHolder. Bindings are
 * created with the inflate overloads or bind, which all route through the data binding library
 * with the dialog add-buy layout resource. Callers then pass the holder to setData, whose
 * implementation is left to the concrete subclass.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder;
import com.heytap.store.product.productdetail.widget.sku.SkuItemLayout;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemDialogAddBuyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addToCart;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView differenceOfPrices;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ImageView productPic;

  /**
   * A SkuItemLayout rather than a stock widget, so callers reach its own API directly through this
   * field.
   */
  @NonNull
  public final SkuItemLayout skuLayout;

  @Bindable
  protected DialogAddBuyViewHolder mData;

  /**
   * The base constructor receives the component, the root and the observed field count first; then
   * the seven view references are stored in declaration order.
   */
  protected PfProductProductDetailItemDialogAddBuyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView addToCart, TextView currentPrice,
      TextView differenceOfPrices, TextView originPrice, TextView productName, ImageView productPic,
      SkuItemLayout skuLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCart = addToCart;
    this.currentPrice = currentPrice;
    this.differenceOfPrices = differenceOfPrices;
    this.originPrice = originPrice;
    this.productName = productName;
    this.productPic = productPic;
    this.skuLayout = skuLayout;
  }

  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the global default DataBindingComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // All inflate overloads end here. The layout resource is fixed, so the returned binding always
    // matches these field types.
    return ViewDataBinding.<PfProductProductDetailItemDialogAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_add_buy, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemDialogAddBuyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemDialogAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_dialog_add_buy, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static PfProductProductDetailItemDialogAddBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemDialogAddBuyBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductProductDetailItemDialogAddBuyBinding)bind(component, view, R.layout.pf_product_product_detail_item_dialog_add_buy);
  }

  /**
   * Abstract so that the concrete binding decides how the holder reaches the views; null is
   * accepted.
   */
  public abstract void setData(@Nullable DialogAddBuyViewHolder data);

  @Nullable
  public DialogAddBuyViewHolder getData() {
    return mData;
  }
}

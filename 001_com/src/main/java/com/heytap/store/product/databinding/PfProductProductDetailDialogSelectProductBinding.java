/*
 * Declares the view fields and the data variable of the product selection dialog layout, plus
 * static inflate and bind entry points. Twenty views are held as final fields, set once in the
 * constructor by a concrete subclass that locates them in the inflated tree. The mData field holds
 * the SelectProductViewModel given to setData; the subclass implements setData and getData returns
 * the stored value. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * dialog's layout id, and overloads without a component argument use DataBindingUtil's default
 * component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel;
import com.heytap.store.product.productdetail.widget.DialogOrderButtonView;
import com.heytap.store.product.productdetail.widget.ProductJiFenValueView;
import com.heytap.store.sdk.R;

/**
 * Abstract so that the concrete subclass can supply setData and the logic that applies the view
 * model to the views.
 */
public abstract class PfProductProductDetailDialogSelectProductBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBuyContinueShopping;

  /**
   * This binding never assigns an adapter to this list; whoever owns the dialog has to attach one.
   */
  @NonNull
  public final RecyclerView addBuyRcv;

  @NonNull
  public final TextView addCartSuccessTitleGhost;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout containerAddBuy;

  @NonNull
  public final ConstraintLayout containerSelectProduct;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLarge;

  @NonNull
  public final LinearLayout llAddBuy;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final DialogOrderButtonView pfProductDialogOrderButton;

  @NonNull
  public final ProductJiFenValueView productJiFenValueView;

  /**
   * Like addBuyRcv, no adapter is set on this list by the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View referenceLine;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvGoCart;

  @NonNull
  public final TextView tvNoStock;

  /**
   * Its text is set by the subclass from the name of the view model's current entity.
   */
  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final TextView tvTags;

  @Bindable
  protected SelectProductViewModel mData;

  /**
   * Each view argument is stored unchanged; the subclass decides which inflated view fills each
   * parameter, and _localFieldCount tells the superclass how many observer slots to reserve.
   */
  protected PfProductProductDetailDialogSelectProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView addBuyContinueShopping, RecyclerView addBuyRcv,
      TextView addCartSuccessTitleGhost, LinearLayout bottomLinearLayout, CardView cardView,
      ConstraintLayout containerAddBuy, ConstraintLayout containerSelectProduct, ImageView ivClose,
      ImageView ivLarge, LinearLayout llAddBuy, LinearLayout llHint,
      DialogOrderButtonView pfProductDialogOrderButton, ProductJiFenValueView productJiFenValueView,
      RecyclerView recyclerView, View referenceLine, TextView tvDes, TextView tvGoCart,
      TextView tvNoStock, TextView tvProductTitle, TextView tvTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBuyContinueShopping = addBuyContinueShopping;
    this.addBuyRcv = addBuyRcv;
    this.addCartSuccessTitleGhost = addCartSuccessTitleGhost;
    this.bottomLinearLayout = bottomLinearLayout;
    this.cardView = cardView;
    this.containerAddBuy = containerAddBuy;
    this.containerSelectProduct = containerSelectProduct;
    this.ivClose = ivClose;
    this.ivLarge = ivLarge;
    this.llAddBuy = llAddBuy;
    this.llHint = llHint;
    this.pfProductDialogOrderButton = pfProductDialogOrderButton;
    this.productJiFenValueView = productJiFenValueView;
    this.recyclerView = recyclerView;
    this.referenceLine = referenceLine;
    this.tvDes = tvDes;
    this.tvGoCart = tvGoCart;
    this.tvNoStock = tvNoStock;
    this.tvProductTitle = tvProductTitle;
    this.tvTags = tvTags;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind rather than updating the
   * views at once.
   */
  public abstract void setData(@Nullable SelectProductViewModel data);

  @Nullable
  public SelectProductViewModel getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog root to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the dialog layout and returns the binding registered for that
    // layout id.
    return ViewDataBinding.<PfProductProductDetailDialogSelectProductBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_select_product, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogSelectProductBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the four-argument overload with no parent and attachToRoot false.
    return ViewDataBinding.<PfProductProductDetailDialogSelectProductBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_select_product, null, false, component);
  }

  public static PfProductProductDetailDialogSelectProductBinding bind(@NonNull View view) {
    // Wraps an already inflated view, which is expected to be the root of this dialog layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogSelectProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the binding registered for this layout id extends this class.
    return (PfProductProductDetailDialogSelectProductBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_select_product);
  }
}

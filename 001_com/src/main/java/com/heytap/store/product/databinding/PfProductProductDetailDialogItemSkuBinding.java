/*
 * Declares the view handles of the SKU item layout and the static ways to obtain them. inflate
 * builds the layout through ViewDataBinding.inflateInternal, and bind wraps a view of that layout
 * that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that take one. No bindable
 * variable is declared, so the fields are plain view references set once in the constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailDialogItemSkuBinding extends ViewDataBinding {
  @NonNull
  public final ImageFilterView colorImage;

  @NonNull
  public final View colorValue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTag;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the final view fields are
   * filled here from the subclass's mapped view array.
   */
  protected PfProductProductDetailDialogItemSkuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageFilterView colorImage, View colorValue, ConstraintLayout container,
      TextView tv, TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorImage = colorImage;
    this.colorValue = colorValue;
    this.container = container;
    this.tv = tv;
    this.tvTag = tvTag;
  }

  @NonNull
  public static PfProductProductDetailDialogItemSkuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogItemSkuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached, without layout params from
    // any parent.
    return (PfProductProductDetailDialogItemSkuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_item_sku, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogItemSkuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogItemSkuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; the returned binding wraps the
    // layout's own root view.
    return (PfProductProductDetailDialogItemSkuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_item_sku, root, attachToRoot, component);
  }

  public static PfProductProductDetailDialogItemSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogItemSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when view is the root of pf_product_product_detail_dialog_item_sku.
    return (PfProductProductDetailDialogItemSkuBinding)ViewDataBinding.bind(component, view, R.layout.pf_product_product_detail_dialog_item_sku);
  }
}

/*
 * Exposes the three text views of one preferential item layout as typed fields and offers static
 * ways to get a binding for it. Each inflate and bind overload ends in ViewDataBinding with this
 * layout's resource id. Overloads without a component argument fill it in from DataBindingUtil's
 * default component. The layout declares no bindable variable, so callers only read the view
 * fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.widget.DesTextView;
import com.heytap.store.product.productdetail.widget.DrawableTextView;
import com.heytap.store.sdk.R;

/**
 * Abstract holder for the view references; a concrete subclass finds the views in the inflated
 * tree and passes them to the constructor.
 */
public abstract class PfProductProductDetailDialogPreferentialItemViewBinding extends ViewDataBinding {
  @NonNull
  public final DesTextView tvDesc;

  @NonNull
  public final DrawableTextView tvInsuranceDes;

  @NonNull
  public final TextView tvSubDesc;

  /**
   * Receives views the subclass has already located; _localFieldCount is the number of observable
   * slots the superclass should track.
   */
  protected PfProductProductDetailDialogPreferentialItemViewBinding(Object _bindingComponent,
      View _root, int _localFieldCount, DesTextView tvDesc, DrawableTextView tvInsuranceDes,
      TextView tvSubDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvInsuranceDes = tvInsuranceDes;
    this.tvSubDesc = tvSubDesc;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Routes through the component overload, which inflates with no parent and attachToRoot false,
    // so the returned root view is not yet attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for that layout id,
    // cast to this type.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItemViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItemViewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item_view, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialItemViewBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one; the view is expected
    // to be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being a subtype of this class.
    return (PfProductProductDetailDialogPreferentialItemViewBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item_view);
  }
}

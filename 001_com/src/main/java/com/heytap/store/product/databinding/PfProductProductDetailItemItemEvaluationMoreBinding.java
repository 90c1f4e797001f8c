/*
 * Declares the typed binding for the evaluation "more" row. It has no view fields, only the
 * nullable mData holder variable. Instances come from the static inflate overloads, which inflate
 * the layout resource, or from bind, which wraps a view already inflated from that layout. All of
 * these go to the Data Binding library with the same layout id, and setData is left to the
 * concrete subclass.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationMoreViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemItemEvaluationMoreBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setData stores a holder.
   */
  @Bindable
  protected ItemEvaluationMoreViewHolder mData;

  /**
   * This layout has no named views, so no view arguments are stored; the field count is passed
   * through unchanged.
   */
  protected PfProductProductDetailItemItemEvaluationMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable ItemEvaluationMoreViewHolder data);

  @Nullable
  public ItemEvaluationMoreViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload with the default component, inflating with no parent and
    // no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path ends here or in the next overload, fixed to this row's layout resource.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationMoreBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_more, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationMoreBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned view to a
    // container itself.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationMoreBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_more, null, false, component);
  }

  public static PfProductProductDetailItemItemEvaluationMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Succeeds only for a view inflated from this same layout, since the library selects the
    // binding class by layout id.
    return (PfProductProductDetailItemItemEvaluationMoreBinding)bind(component, view, R.layout.pf_product_product_detail_item_item_evaluation_more);
  }
}

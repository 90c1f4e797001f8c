/*
 * Declares the typed binding for the evaluation tag row: one TextView, commentDetailTagTv, plus
 * the nullable mData holder that a concrete subclass renders into it. Layouts are created through
 * the static inflate overloads and existing views are wrapped through bind. All of these pass the
 * same layout resource to the Data Binding library, so the result matches this class's single
 * view.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemItemEvaluationTagsBinding extends ViewDataBinding {
  @NonNull
  public final TextView commentDetailTagTv;

  @Bindable
  protected ItemEvaluationTagsViewHolder mData;

  /**
   * The subclass passes the root TextView itself as commentDetailTagTv, together with the count of
   * observable slots it uses.
   */
  protected PfProductProductDetailItemItemEvaluationTagsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView commentDetailTagTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentDetailTagTv = commentDetailTagTv;
  }

  public abstract void setData(@Nullable ItemEvaluationTagsViewHolder data);

  @Nullable
  public ItemEvaluationTagsViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; the parent and attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path ends here or in the next overload, always with this row's layout
    // resource.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationTagsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_tags, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationTagsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach set to false, the caller must place the returned view in a
    // container itself.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationTagsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_tags, null, false, component);
  }

  public static PfProductProductDetailItemItemEvaluationTagsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationTagsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Valid only for a view inflated from this layout, since the library chooses the binding class
    // from the layout id.
    return (PfProductProductDetailItemItemEvaluationTagsBinding)bind(component, view, R.layout.pf_product_product_detail_item_item_evaluation_tags);
  }
}

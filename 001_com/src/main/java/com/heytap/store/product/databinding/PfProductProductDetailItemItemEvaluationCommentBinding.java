/*
 * Declares the typed binding for the comment row of the product evaluation list. It exposes the
 * layout's eleven views as final fields and holds an ItemEvaluationCommentViewHolder in mData for
 * a concrete subclass to render. Callers get an instance in one of two ways: a static inflate
 * overload creates the layout, or bind wraps a view that was already inflated. Every path reaches
 * the Data Binding library with the same layout resource, so the fields match that layout's views.
 * setData is left abstract so the subclass can record its dirty state and schedule a rebind.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailItemItemEvaluationCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView productCommentContent;

  @NonNull
  public final TextView productCommentDes;

  @NonNull
  public final ImageFilterView productCommentImg1;

  @NonNull
  public final ImageFilterView productCommentImg2;

  @NonNull
  public final ImageFilterView productCommentImg3;

  @NonNull
  public final ImageFilterView productCommentUserAvatar;

  @NonNull
  public final TextView productCommentUserName;

  @NonNull
  public final ImageView productCommentVideoPlay;

  @NonNull
  public final TextView productCommentVideoTime;

  @NonNull
  public final ImageView productCommentVip;

  @NonNull
  public final RatingBar ratingBar;

  @Bindable
  protected ItemEvaluationCommentViewHolder mData;

  /**
   * The subclass resolves the views from the inflated hierarchy and passes them in this parameter
   * order. Swapping two arguments of the same type would still compile but would bind the wrong
   * view.
   */
  protected PfProductProductDetailItemItemEvaluationCommentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView productCommentContent, TextView productCommentDes,
      ImageFilterView productCommentImg1, ImageFilterView productCommentImg2,
      ImageFilterView productCommentImg3, ImageFilterView productCommentUserAvatar,
      TextView productCommentUserName, ImageView productCommentVideoPlay,
      TextView productCommentVideoTime, ImageView productCommentVip, RatingBar ratingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productCommentContent = productCommentContent;
    this.productCommentDes = productCommentDes;
    this.productCommentImg1 = productCommentImg1;
    this.productCommentImg2 = productCommentImg2;
    this.productCommentImg3 = productCommentImg3;
    this.productCommentUserAvatar = productCommentUserAvatar;
    this.productCommentUserName = productCommentUserName;
    this.productCommentVideoPlay = productCommentVideoPlay;
    this.productCommentVideoTime = productCommentVideoTime;
    this.productCommentVip = productCommentVip;
    this.ratingBar = ratingBar;
  }

  public abstract void setData(@Nullable ItemEvaluationCommentViewHolder data);

  @Nullable
  public ItemEvaluationCommentViewHolder getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses the library's default component and goes through the two-argument overload, which
    // inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Only fills in the default component; the parent and attach flag pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate path ends here or in the next overload. Fixing the layout resource at this
    // point is what makes the returned binding's fields match the inflated views.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationCommentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_comment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach set to false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<PfProductProductDetailItemItemEvaluationCommentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_comment, null, false, component);
  }

  public static PfProductProductDetailItemItemEvaluationCommentBinding bind(@NonNull View view) {
    // Wraps a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationCommentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this same layout, because the library
    // picks the binding class from the layout id.
    return (PfProductProductDetailItemItemEvaluationCommentBinding)bind(component, view, R.layout.pf_product_product_detail_item_item_evaluation_comment);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_comment_details (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailCommentDetailsBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped slots. The same instances last for the
   * binding's lifetime.
   */
  @NonNull
  public final View pfProductProductDetailCommentBack;

  /**
   * This is the layout's root view, slot 0 in the mapped bindings, not a view looked up by id.
   */
  @NonNull
  public final ConstraintLayout pfProductProductDetailCommentLayout;

  @NonNull
  public final FrameLayout pfProductProductDetailCommentView;

  /**
   * The parameter order must match the order the implementation passes the slots: back (slot 1),
   * layout (slot 0, the root), view (slot 2). Swapping two of them of the same type would bind the
   * wrong views without any error.
   */
  protected PfProductProductDetailCommentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View pfProductProductDetailCommentBack, ConstraintLayout pfProductProductDetailCommentLayout,
      FrameLayout pfProductProductDetailCommentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductProductDetailCommentBack = pfProductProductDetailCommentBack;
    this.pfProductProductDetailCommentLayout = pfProductProductDetailCommentLayout;
    this.pfProductProductDetailCommentView = pfProductProductDetailCommentView;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot controls whether the view is added to
   * root.
   */
  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so root layout_ attributes get no container to resolve against.
   */
  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The Object component goes straight to inflateInternal with this layout id.
   */
  @NonNull
  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailCommentDetailsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_comment_details, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailCommentDetailsBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_comment_details, null, false, component);
  }

  /**
   * The view must be the root of pf_product_product_detail_comment_details.
   */
  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailCommentDetailsBinding)bind(component, view, R.layout.pf_product_product_detail_comment_details);
  }
}

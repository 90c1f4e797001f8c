package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_preview_fragment (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductPreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pfProductPreviewBack;

  @NonNull
  public final ImageView pfProductPreviewContentView;

  /**
   * pfProductPreviewToolbarLayout and pfProductPreviewTopView are typed as plain View, so any
   * widget class under those ids binds without a cast failure.
   */
  @NonNull
  public final View pfProductPreviewToolbarLayout;

  @NonNull
  public final View pfProductPreviewTopView;

  /**
   * Parameter order defines which bound view lands in which field. The two ImageViews and the two
   * Views share types, so swapping a pair compiles and silently exchanges them.
   */
  protected PfProductProductPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pfProductPreviewBack, ImageView pfProductPreviewContentView, View pfProductPreviewToolbarLayout, View pfProductPreviewTopView) {
    // _localFieldCount is the number of observable fields the binding listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductPreviewBack = pfProductPreviewBack;
    this.pfProductPreviewContentView = pfProductPreviewContentView;
    this.pfProductPreviewToolbarLayout = pfProductPreviewToolbarLayout;
    this.pfProductPreviewTopView = pfProductPreviewTopView;
  }

  @NonNull
  public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated detached with no parent, so the root element's layout params are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true requires a non-null root.
    return ViewDataBinding.<PfProductProductPreviewFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_preview_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductPreviewFragmentBinding>inflateInternal(inflater, R.layout.pf_product_product_preview_fragment, null, false, component);
  }

  public static PfProductProductPreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductPreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_preview_fragment.
    return (PfProductProductPreviewFragmentBinding)bind(component, view, R.layout.pf_product_product_preview_fragment);
  }
}

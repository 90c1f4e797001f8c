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

// Generated-form binding of layout pf_product_product_detail_dialog_web (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivWebBack;

  @NonNull
  public final ImageView ivWebClose;

  /**
   * Both image views are required. The subclass passes them in the order of its slot numbers.
   */
  protected PfProductProductDetailDialogWebBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivWebBack, ImageView ivWebClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWebBack = ivWebBack;
    this.ivWebClose = ivWebClose;
  }

  /**
   * This uses DataBindingUtil's default component and forwards to the deprecated four-argument
   * form.
   */
  @NonNull
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent. The caller must add the root to a container itself.
   */
  @NonNull
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Only R.layout.pf_product_product_detail_dialog_web may be used here, since the result is
    // typed as this binding.
    return ViewDataBinding.<PfProductProductDetailDialogWebBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_web, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogWebBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_web, null, false, component);
  }

  /**
   * Binds an existing view rather than inflating one. The cast assumes the view came from the same
   * layout.
   */
  public static PfProductProductDetailDialogWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogWebBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailDialogWebBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_web);
  }
}

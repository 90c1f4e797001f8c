package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_comment_details (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailCommentDetailsBinding extends ViewDataBinding {
  protected PfProductProductDetailCommentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailCommentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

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

  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailCommentDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailCommentDetailsBinding)bind(component, view, R.layout.pf_product_product_detail_comment_details);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_toolbar_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailToolbarLayoutBinding extends ViewDataBinding {
  @Bindable
  protected View.OnClickListener mClick;

  protected PfProductProductDetailToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, null, false, component);
  }

  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailToolbarLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_toolbar_layout);
  }
}

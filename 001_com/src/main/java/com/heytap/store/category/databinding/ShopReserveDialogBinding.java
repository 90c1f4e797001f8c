package com.heytap.store.category.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.store.category.R;

/**
 * Typed holder for R.layout.shop_reserve_dialog. It exposes only editPhone, which is final and
 * non-null.
 */
public abstract class ShopReserveDialogBinding extends ViewDataBinding {
  @NonNull
  public final NearEditText editPhone;

  protected ShopReserveDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NearEditText editPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editPhone = editPhone;
  }

  @NonNull
  public static ShopReserveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only gives layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopReserveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopReserveDialogBinding>inflateInternal(inflater, R.layout.shop_reserve_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ShopReserveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShopReserveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ShopReserveDialogBinding>inflateInternal(inflater, R.layout.shop_reserve_dialog, null, false, component);
  }

  public static ShopReserveDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShopReserveDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of shop_reserve_dialog.
    return (ShopReserveDialogBinding)bind(component, view, R.layout.shop_reserve_dialog);
  }
}

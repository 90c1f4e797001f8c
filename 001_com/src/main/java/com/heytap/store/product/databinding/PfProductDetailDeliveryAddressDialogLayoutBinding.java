package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_detail_delivery_address_dialog_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductDetailDeliveryAddressDialogLayoutBinding extends ViewDataBinding {
  /**
   * The Impl fills these views from their ids at inflation. They are marked non-null, so callers
   * use them without checks.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView pfProductDetailDeliveryDialogEnter;

  @NonNull
  public final RecyclerView pfProductDetailDeliveryList;

  /**
   * Called only by the Impl; the argument order must match its casts of slots 1 to 3.
   */
  protected PfProductDetailDeliveryAddressDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClose, TextView pfProductDetailDeliveryDialogEnter, RecyclerView pfProductDetailDeliveryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.pfProductDetailDeliveryDialogEnter = pfProductDetailDeliveryDialogEnter;
    this.pfProductDetailDeliveryList = pfProductDetailDeliveryList;
  }

  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default component. Only the deprecated overloads take one, for custom
    // binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to a parent: the caller adds the root itself, e.g. as a dialog's content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductDetailDeliveryAddressDialogLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_delivery_address_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductDetailDeliveryAddressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductDetailDeliveryAddressDialogLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_delivery_address_dialog_layout, null, false, component);
  }

  /**
   * The view must come from this layout, since the result is cast to this binding.
   */
  public static PfProductDetailDeliveryAddressDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductDetailDeliveryAddressDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (PfProductDetailDeliveryAddressDialogLayoutBinding)bind(component, view, R.layout.pf_product_detail_delivery_address_dialog_layout);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_product_advertise (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemProductAdvertiseBinding extends ViewDataBinding {
  /**
   * Filled from bindings[1] in the implementation; the layout must keep a view with id
   * recycler_view for this to be set.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * recyclerView is final, so the same view is held for the whole life of the binding.
   */
  protected PfProductProductDetailItemProductAdvertiseBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root supplies layout params and receives the view only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root view has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this binding to pf_product_product_detail_item_product_advertise.
    return ViewDataBinding.<PfProductProductDetailItemProductAdvertiseBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductAdvertiseBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_advertise, null, false, component);
  }

  public static PfProductProductDetailItemProductAdvertiseBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast in the two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductAdvertiseBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemProductAdvertiseBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_advertise);
  }
}

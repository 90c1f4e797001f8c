package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_vip (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogVipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView bannerRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvHint;

  /**
   * The four views arrive in the order the subclass reads them from the bindings array. They are
   * kept in final fields, set once here.
   */
  protected PfProductProductDetailDialogVipBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView bannerRecyclerView, RecyclerView recyclerView, TextView tvAction, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerRecyclerView = bannerRecyclerView;
    this.recyclerView = recyclerView;
    this.tvAction = tvAction;
    this.tvHint = tvHint;
  }

  /**
   * These entry points pass DataBindingUtil's default component to the deprecated overloads, which
   * do the actual inflation.
   */
  @NonNull
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * There is no parent and nothing is attached, so the returned root is not added to any container
   * by this call.
   */
  @NonNull
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which XML is inflated. The result is cast to this type, so the id and
    // the binding class must stay paired.
    return ViewDataBinding.<PfProductProductDetailDialogVipBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_vip, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogVipBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_vip, null, false, component);
  }

  /**
   * This works on a view already inflated from pf_product_product_detail_dialog_vip and does not
   * inflate anything itself.
   */
  public static PfProductProductDetailDialogVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailDialogVipBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_vip);
  }
}

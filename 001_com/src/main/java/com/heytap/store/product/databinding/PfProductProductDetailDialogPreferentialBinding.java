/*
 * Declares the preferential dialog layout's two view handles and its bindable
 * PreferentialViewModel variable, along with the static inflate and bind entry points for that
 * layout. Overloads without a component fetch DataBindingUtil.getDefaultComponent() and delegate
 * to the deprecated ones. Those pass the component to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind and cast the result. getData reads the mData field that the subclass's
 * setData stores into.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.viewmodel.PreferentialViewModel;
import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailDialogPreferentialBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * tvAction is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tvAction;

  @Bindable
  protected PreferentialViewModel mData;

  protected PfProductProductDetailDialogPreferentialBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, View tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAction = tvAction;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root that has no parent layout params.
    return (PfProductProductDetailDialogPreferentialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPreferentialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PfProductProductDetailDialogPreferentialBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential, root, attachToRoot, component);
  }

  public static PfProductProductDetailDialogPreferentialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast only holds when view is the root of the preferential layout.
    return (PfProductProductDetailDialogPreferentialBinding)ViewDataBinding.bind(component, view, R.layout.pf_product_product_detail_dialog_preferential);
  }

  @Nullable
  public PreferentialViewModel getData() {
    return mData;
  }

  /**
   * Each subclass decides whether storing a new model also triggers a bind pass.
   */
  public abstract void setData(@Nullable PreferentialViewModel data);
}

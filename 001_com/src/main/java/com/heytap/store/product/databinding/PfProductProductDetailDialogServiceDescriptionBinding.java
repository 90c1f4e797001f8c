/*
 * Declares the view fields and data variable of the service description dialog layout: a list and
 * two text views, plus a ServiceDescriptionViewModel in mData. A concrete subclass supplies the
 * located views to the constructor and implements setData; getData returns the stored model. Every
 * inflate and bind overload ends in ViewDataBinding with this layout's id, and overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel;
import com.heytap.store.sdk.R;

/**
 * Abstract so that the subclass can supply setData and the code that applies the view model to the
 * views.
 */
public abstract class PfProductProductDetailDialogServiceDescriptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ServiceDescriptionViewModel mData;

  /**
   * Stores the views it is given; _localFieldCount tells the superclass how many observer slots to
   * reserve.
   */
  protected PfProductProductDetailDialogServiceDescriptionBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RecyclerView recyclerView, TextView tvAction,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass's version stores the model and is expected to schedule the views to be updated.
   */
  public abstract void setData(@Nullable ServiceDescriptionViewModel data);

  @Nullable
  public ServiceDescriptionViewModel getData() {
    return mData;
  }

  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root still has to be added
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false only uses root for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for that layout id.
    return ViewDataBinding.<PfProductProductDetailDialogServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_service_description, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogServiceDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<PfProductProductDetailDialogServiceDescriptionBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_service_description, null, false, component);
  }

  public static PfProductProductDetailDialogServiceDescriptionBinding bind(@NonNull View view) {
    // Wraps an already inflated view, which is expected to be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogServiceDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the binding registered for this layout id extends this class.
    return (PfProductProductDetailDialogServiceDescriptionBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_service_description);
  }
}

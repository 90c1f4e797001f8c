package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_installment_title (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogInstallmentTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSkip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final TextView titleHint;

  @NonNull
  public final ConstraintLayout titleLayout;

  @Bindable
  protected InstallmentTitleViewHolder mData;

  /**
   * Views must be passed in exactly this parameter order. Three arguments share the TextView type,
   * so swapping any two still compiles but puts views in the wrong fields.
   */
  protected PfProductProductDetailDialogInstallmentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSkip, TextView title, TextView titleContent, TextView titleHint, ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSkip = ivSkip;
    this.title = title;
    this.titleContent = titleContent;
    this.titleHint = titleHint;
    this.titleLayout = titleLayout;
  }

  /**
   * Abstract here, so each implementation decides how the holder reaches the views. The argument
   * may be null.
   */
  public abstract void setData(@Nullable InstallmentTitleViewHolder data);

  @Nullable
  public InstallmentTitleViewHolder getData() {
    // Can return null: mData has no value until it is assigned.
    return mData;
  }

  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which XML is inflated, and the result is cast to this binding type.
    return ViewDataBinding.<PfProductProductDetailDialogInstallmentTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_installment_title, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogInstallmentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogInstallmentTitleBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_installment_title, null, false, component);
  }

  public static PfProductProductDetailDialogInstallmentTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogInstallmentTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailDialogInstallmentTitleBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_installment_title);
  }
}

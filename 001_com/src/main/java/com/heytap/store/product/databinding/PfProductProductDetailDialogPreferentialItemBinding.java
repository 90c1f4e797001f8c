package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_preferential_item (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogPreferentialItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvInsuranceDes;

  @NonNull
  public final TextView tvSubDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * llContent has no parameter and is looked up by id on the root instead. The four TextViews must
   * arrive as tvDesc, tvInsuranceDes, tvSubDesc, tvTitle.
   */
  protected PfProductProductDetailDialogPreferentialItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDesc, TextView tvInsuranceDes, TextView tvSubDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    // Found with findViewById rather than through the bindings array, so ll_content needs no entry
    // in the Impl's id map. The lookup searches the whole tree under the root.
    this.llContent = _root.findViewById(R.id.ll_content);
    this.tvInsuranceDes = tvInsuranceDes;
    this.tvSubDesc = tvSubDesc;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. With attachToRoot false the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so layout_ attributes on the layout's root element are dropped.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItemBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was bound from pf_product_product_detail_dialog_preferential_item.
    return (PfProductProductDetailDialogPreferentialItemBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item);
  }
}

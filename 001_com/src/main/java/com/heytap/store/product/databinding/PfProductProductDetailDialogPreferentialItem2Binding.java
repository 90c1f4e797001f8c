package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.widget.PreferentialGiftLayout;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_dialog_preferential_item2 (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailDialogPreferentialItem2Binding extends ViewDataBinding {
  @NonNull
  public final PreferentialGiftLayout giftLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * giftLayout comes before tvTitle; implementations must pass the views in this order.
   */
  protected PfProductProductDetailDialogPreferentialItem2Binding(Object _bindingComponent, View _root, int _localFieldCount, PreferentialGiftLayout giftLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.giftLayout = giftLayout;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. With attachToRoot false the parent only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem2Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so layout_ attributes on the layout's root element are dropped.
    return ViewDataBinding.<PfProductProductDetailDialogPreferentialItem2Binding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_preferential_item2, null, false, component);
  }

  public static PfProductProductDetailDialogPreferentialItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPreferentialItem2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding comes from
    // pf_product_product_detail_dialog_preferential_item2.
    return (PfProductProductDetailDialogPreferentialItem2Binding)bind(component, view, R.layout.pf_product_product_detail_dialog_preferential_item2);
  }
}

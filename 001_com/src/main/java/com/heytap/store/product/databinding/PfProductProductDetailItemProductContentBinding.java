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
import com.heytap.store.product.productdetail.widget.ArrowView;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_product_content (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemProductContentBinding extends ViewDataBinding {
  /**
   * Filled from bindings[1]; the layout must keep id rv_content.
   */
  @NonNull
  public final RecyclerView rvContent;

  /**
   * An ArrowView despite the tv prefix, filled from bindings[2].
   */
  @NonNull
  public final ArrowView tvContentMore;

  /**
   * Filled from bindings[3] through id tv_content_title.
   */
  @NonNull
  public final TextView tvContentTitle;

  /**
   * The order of the view arguments must match the cast order in the implementation, or fields get
   * the wrong views.
   */
  protected PfProductProductDetailItemProductContentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvContent, ArrowView tvContentMore, TextView tvContentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvContentMore = tvContentMore;
    this.tvContentTitle = tvContentTitle;
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root supplies layout params and takes the view only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id binds this class to pf_product_product_detail_item_product_content.
    return ViewDataBinding.<PfProductProductDetailItemProductContentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductContentBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content, null, false, component);
  }

  public static PfProductProductDetailItemProductContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout for the cast to hold.
    return (PfProductProductDetailItemProductContentBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_content);
  }
}

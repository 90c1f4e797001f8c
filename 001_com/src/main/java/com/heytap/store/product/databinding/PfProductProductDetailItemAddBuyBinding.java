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

// Generated-form binding of layout pf_product_product_detail_item_add_buy (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemAddBuyBinding extends ViewDataBinding {
  /**
   * Found by the id recycler_view. The Impl reads it from slot 1 of the mapped bindings.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The recyclerView parameter must be the view mapped to recycler_view. Passing any other
   * RecyclerView would make the field point at the wrong list.
   */
  protected PfProductProductDetailItemAddBuyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemAddBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form has no parent and no attach, so the root's layout_ attributes are not resolved
    // against a container.
    return ViewDataBinding.<PfProductProductDetailItemAddBuyBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_add_buy, null, false, component);
  }

  public static PfProductProductDetailItemAddBuyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemAddBuyBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root inflated from pf_product_product_detail_item_add_buy. The result
    // is cast to this type.
    return (PfProductProductDetailItemAddBuyBinding)bind(component, view, R.layout.pf_product_product_detail_item_add_buy);
  }
}

package com.heytap.store.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of home_store_new_product_cart (the home's new-product card), in the generator's form: the views its widget uses. */
public abstract class HomeStoreNewProductCartBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final TextView tipsText;

  /**
   * The generated implementation passes the views in; both are non-null, so the layout must
   * contain both.
   */
  protected HomeStoreNewProductCartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView productList, TextView tipsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productList = productList;
    this.tipsText = tipsText;
  }
}

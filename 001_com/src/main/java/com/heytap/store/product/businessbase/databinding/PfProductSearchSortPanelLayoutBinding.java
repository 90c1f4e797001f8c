package com.heytap.store.product.businessbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

/** Binding of pf_product_search_sort_panel_layout: the search result sort panel: overall, newest, price (with its up/down icons), filter. */
public abstract class PfProductSearchSortPanelLayoutBinding extends ViewDataBinding {
  /**
   * The Impl fills these seven views from their ids when the layout is inflated; marked non-null,
   * so callers use them without checks.
   */
  @NonNull
  public final TextView searchSortPanelComprehensiveTv;

  @NonNull
  public final TextView searchSortPanelNewestTv;

  @NonNull
  public final LinearLayout searchSortPanelPriceLayout;

  @NonNull
  public final TextView searchSortPanelPriceTv;

  /**
   * The two price directions are separate views, so each can be shown or changed on its own.
   */
  @NonNull
  public final ImageView searchSortPanelPriceAscendingIcon;

  @NonNull
  public final ImageView searchSortPanelPriceDescendingIcon;

  @NonNull
  public final TextView searchSortPanelFilterTv;

  /**
   * The parameter order must match the Impl's casts of bindings[1] to bindings[7]. Reordering
   * hands a field the wrong view or throws ClassCastException.
   */
  protected PfProductSearchSortPanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchSortPanelComprehensiveTv, TextView searchSortPanelNewestTv, LinearLayout searchSortPanelPriceLayout, TextView searchSortPanelPriceTv, ImageView searchSortPanelPriceAscendingIcon, ImageView searchSortPanelPriceDescendingIcon, TextView searchSortPanelFilterTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchSortPanelComprehensiveTv = searchSortPanelComprehensiveTv;
    this.searchSortPanelNewestTv = searchSortPanelNewestTv;
    this.searchSortPanelPriceLayout = searchSortPanelPriceLayout;
    this.searchSortPanelPriceTv = searchSortPanelPriceTv;
    this.searchSortPanelPriceAscendingIcon = searchSortPanelPriceAscendingIcon;
    this.searchSortPanelPriceDescendingIcon = searchSortPanelPriceDescendingIcon;
    this.searchSortPanelFilterTv = searchSortPanelFilterTv;
  }

  /**
   * With attachToRoot false, root only supplies layout params; the caller adds the view.
   */
  @NonNull
  public static PfProductSearchSortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PfProductSearchSortPanelLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_sort_panel_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

}

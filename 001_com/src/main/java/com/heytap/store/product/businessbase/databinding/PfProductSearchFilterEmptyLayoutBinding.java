package com.heytap.store.product.businessbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

/** Binding of pf_product_search_filter_empty_layout: the empty result of a search filter: its "reset" button. */
public abstract class PfProductSearchFilterEmptyLayoutBinding extends ViewDataBinding {
  /**
   * Marked non-null, so callers use the button without a check; the Impl fills it from its id when
   * the layout is inflated.
   */
  @NonNull
  public final TextView searchFilterEmptyBtn;

  /**
   * Called by the Impl with the button already looked up; _localFieldCount is 0 here because the
   * layout observes nothing.
   */
  protected PfProductSearchFilterEmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView searchFilterEmptyBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchFilterEmptyBtn = searchFilterEmptyBtn;
  }

  /**
   * With attachToRoot false, root only supplies layout params; the caller adds the view.
   */
  @NonNull
  public static PfProductSearchFilterEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PfProductSearchFilterEmptyLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_filter_empty_layout, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

}

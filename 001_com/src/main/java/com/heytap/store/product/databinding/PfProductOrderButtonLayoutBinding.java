/*
 * Binds the order button layout to two AppCompatTextView fields, a main button and a sub button,
 * with no data variables. Instances come from the inflate overloads or from bind on a view that is
 * already inflated. Each path ends at the library's inflateInternal or bind with the
 * pf_product_order_button_layout id, and the concrete subclass does the view mapping.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfProductOrderButtonLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView pfProductMainButton;

  @NonNull
  public final AppCompatTextView pfProductSubButton;

  /**
   * Both button views come in already resolved, so the fields are final and are set once at
   * construction.
   */
  protected PfProductOrderButtonLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView pfProductMainButton,
      AppCompatTextView pfProductSubButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductMainButton = pfProductMainButton;
    this.pfProductSubButton = pfProductSubButton;
  }

  /**
   * Relies on the default binding component; root only supplies layout params unless attachToRoot
   * is true.
   */
  @NonNull
  public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the shared endpoint for inflating, and the layout id is fixed here so the type and
   * layout always match.
   */
  @NonNull
  @Deprecated
  public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductOrderButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_order_button_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the returned root to a container
   * itself.
   */
  @NonNull
  @Deprecated
  public static PfProductOrderButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductOrderButtonLayoutBinding>inflateInternal(inflater, R.layout.pf_product_order_button_layout, null, false, component);
  }

  /**
   * Reuses an existing view; it does not inflate the layout again.
   */
  public static PfProductOrderButtonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view came from pf_product_order_button_layout.
   */
  @Deprecated
  public static PfProductOrderButtonLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductOrderButtonLayoutBinding)bind(component, view, R.layout.pf_product_order_button_layout);
  }
}

/*
 * Binds the preword fragment layout to a single RecyclerView field, preWordRv, with no data
 * variables. Callers get the binding from an inflate overload or from bind and then set up the
 * RecyclerView themselves. All paths end at the library's inflateInternal or bind with the
 * pf_product_preword_fragment_layout id.
 */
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

public abstract class PfProductPrewordFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView preWordRv;

  /**
   * The RecyclerView is resolved before construction and then kept in a final field.
   */
  protected PfProductPrewordFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView preWordRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preWordRv = preWordRv;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated root is added to root.
   */
  @NonNull
  public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The shared inflate endpoint, where the layout id is fixed to match this binding type.
   */
  @NonNull
  @Deprecated
  public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductPrewordFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_preword_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller attaches the root and supplies its layout params.
   */
  @NonNull
  @Deprecated
  public static PfProductPrewordFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductPrewordFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_preword_fragment_layout, null, false, component);
  }

  /**
   * Wraps an existing view and does not inflate it again.
   */
  public static PfProductPrewordFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from pf_product_preword_fragment_layout.
   */
  @Deprecated
  public static PfProductPrewordFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductPrewordFragmentLayoutBinding)bind(component, view, R.layout.pf_product_preword_fragment_layout);
  }
}

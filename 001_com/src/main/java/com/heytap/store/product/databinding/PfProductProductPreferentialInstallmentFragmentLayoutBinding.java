package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_preferential_installment_fragment_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductPreferentialInstallmentFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Order must match the Impl's casts: tabLayout from slot 1, tvAction from 2, viewPager from 3. A
   * mismatch fails with a ClassCastException when the binding is built.
   */
  protected PfProductProductPreferentialInstallmentFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, TextView tvAction, ViewPager2 viewPager) {
    // A _localFieldCount of 0 means no observable-field listeners are allocated.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.tvAction = tvAction;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is created without a parent, so it stays unattached and any layout params on the
    // root element are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true is valid only with a non-null root.
    return ViewDataBinding.<PfProductProductPreferentialInstallmentFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_preferential_installment_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductPreferentialInstallmentFragmentLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_preferential_installment_fragment_layout, null, false, component);
  }

  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductPreferentialInstallmentFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from
    // pf_product_product_preferential_installment_fragment_layout.
    return (PfProductProductPreferentialInstallmentFragmentLayoutBinding)bind(component, view, R.layout.pf_product_product_preferential_installment_fragment_layout);
  }
}

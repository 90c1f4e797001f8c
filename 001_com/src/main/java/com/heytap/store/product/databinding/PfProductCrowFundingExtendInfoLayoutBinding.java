/*
 * Gives typed access to the pf_product_crow_funding_extend_info_layout layout. It exposes a
 * ProgressBar and two TextViews as final fields, set once by the protected constructor. The static
 * bind and inflate overloads all route to the base class's bind or inflateInternal with this
 * layout's id. They use DataBindingUtil.getDefaultComponent() when the caller passes no component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfProductCrowFundingExtendInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pfProductCrowFundingExtendInfoProgress;

  @NonNull
  public final TextView pfProductCrowFundingExtendInfoSupportRate;

  @NonNull
  public final TextView pfProductCrowFundingExtendInfoTitle;

  /**
   * The two TextView arguments share a type, so their order decides which view becomes the title.
   * The Impl passes bindings[1], [2] and [0] in that order, which makes the title slot 0.
   */
  protected PfProductCrowFundingExtendInfoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pfProductCrowFundingExtendInfoProgress,
      TextView pfProductCrowFundingExtendInfoSupportRate,
      TextView pfProductCrowFundingExtendInfoTitle) {
    // When the Impl is built from several top-level views, _root is the first of them and is what
    // getRoot returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductCrowFundingExtendInfoProgress = pfProductCrowFundingExtendInfoProgress;
    this.pfProductCrowFundingExtendInfoSupportRate = pfProductCrowFundingExtendInfoSupportRate;
    this.pfProductCrowFundingExtendInfoTitle = pfProductCrowFundingExtendInfoTitle;
  }

  public static PfProductCrowFundingExtendInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductCrowFundingExtendInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductCrowFundingExtendInfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views from this layout, since the layout id selects which binding
    // the library creates.
    return (PfProductCrowFundingExtendInfoLayoutBinding)bind(component, view, R.layout.pf_product_crow_funding_extend_info_layout);
  }

  @Deprecated
  @NonNull
  public static PfProductCrowFundingExtendInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (PfProductCrowFundingExtendInfoLayoutBinding)inflateInternal(inflater, R.layout.pf_product_crow_funding_extend_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductCrowFundingExtendInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place the returned root in a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductCrowFundingExtendInfoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false returns a detached tree whose layout params are not
    // taken from any parent.
    return (PfProductCrowFundingExtendInfoLayoutBinding)inflateInternal(inflater, R.layout.pf_product_crow_funding_extend_info_layout, null, false, component);
  }
}

/*
 * Binds the pre-sell extra info layout to five typed views: deposit and final-payment text, a time
 * text for each, and a question icon. It has no data variables, so callers fill the views directly
 * after getting the binding from inflate or bind. Every factory path ends at inflateInternal or
 * bind with the pf_product_pre_sell_extend_info_layout id, and the concrete subclass maps the
 * tagged views into these fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfProductPreSellExtendInfoLayoutBinding extends ViewDataBinding {
  /**
   * Each field is final and non-null once the binding is built, so callers can use it without
   * checks.
   */
  @NonNull
  public final TextView pfProductPreSellExtendInfoDeposit;

  @NonNull
  public final TextView pfProductPreSellExtendInfoDepositTime;

  @NonNull
  public final ImageView pfProductPreSellExtendInfoQuestionLogo;

  @NonNull
  public final TextView pfProductPreSellExtendInfoRetainage;

  @NonNull
  public final TextView pfProductPreSellExtendInfoRetainageTime;

  /**
   * All five views are resolved before this runs, and their order here is what the subclass must
   * follow when it passes them in.
   */
  protected PfProductPreSellExtendInfoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pfProductPreSellExtendInfoDeposit,
      TextView pfProductPreSellExtendInfoDepositTime,
      ImageView pfProductPreSellExtendInfoQuestionLogo,
      TextView pfProductPreSellExtendInfoRetainage,
      TextView pfProductPreSellExtendInfoRetainageTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductPreSellExtendInfoDeposit = pfProductPreSellExtendInfoDeposit;
    this.pfProductPreSellExtendInfoDepositTime = pfProductPreSellExtendInfoDepositTime;
    this.pfProductPreSellExtendInfoQuestionLogo = pfProductPreSellExtendInfoQuestionLogo;
    this.pfProductPreSellExtendInfoRetainage = pfProductPreSellExtendInfoRetainage;
    this.pfProductPreSellExtendInfoRetainageTime = pfProductPreSellExtendInfoRetainageTime;
  }

  /**
   * Goes through the default binding component; root gives layout params and is the parent only
   * when attachToRoot is true.
   */
  @NonNull
  public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not applied against a
   * container.
   */
  @NonNull
  public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, and the fixed layout id keeps the binding type and layout in
   * step.
   */
  @NonNull
  @Deprecated
  public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductPreSellExtendInfoLayoutBinding>inflateInternal(inflater, R.layout.pf_product_pre_sell_extend_info_layout, root, attachToRoot, component);
  }

  /**
   * Same as the parentless overload, but with an explicit component.
   */
  @NonNull
  @Deprecated
  public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductPreSellExtendInfoLayoutBinding>inflateInternal(inflater, R.layout.pf_product_pre_sell_extend_info_layout, null, false, component);
  }

  /**
   * Wraps an already inflated view with the default component.
   */
  public static PfProductPreSellExtendInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view belongs to this layout; a view from another layout gives a different
   * binding type.
   */
  @Deprecated
  public static PfProductPreSellExtendInfoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductPreSellExtendInfoLayoutBinding)bind(component, view, R.layout.pf_product_pre_sell_extend_info_layout);
  }
}

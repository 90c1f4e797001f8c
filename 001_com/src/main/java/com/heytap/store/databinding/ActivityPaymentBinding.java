package com.heytap.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

/**
 * Typed handles to the views of the activity_payment layout. Subclasses pass in the views found in
 * that layout.
 */
public abstract class ActivityPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView payBtnSubText;

  @NonNull
  public final android.widget.TextView payBtnText;

  @NonNull
  public final android.widget.TextView payPrice;

  @NonNull
  public final android.widget.TextView payPriceEnd;

  @NonNull
  public final android.widget.TextView payPriceMart;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView payRecyclerview;

  @NonNull
  public final android.widget.TextView payTime;

  @NonNull
  public final android.widget.LinearLayout payToPay;

  @NonNull
  public final com.heytap.nearx.uikit.widget.NearToolbar toolbar;

  /**
   * The views arrive already found. Each argument must be the view with the matching id, since
   * this class looks nothing up itself.
   */
  protected ActivityPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView payBtnSubText,
      android.widget.TextView payBtnText,
      android.widget.TextView payPrice,
      android.widget.TextView payPriceEnd,
      android.widget.TextView payPriceMart,
      androidx.recyclerview.widget.RecyclerView payRecyclerview,
      android.widget.TextView payTime,
      android.widget.LinearLayout payToPay,
      com.heytap.nearx.uikit.widget.NearToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.payBtnSubText = payBtnSubText;
    this.payBtnText = payBtnText;
    this.payPrice = payPrice;
    this.payPriceEnd = payPriceEnd;
    this.payPriceMart = payPriceMart;
    this.payRecyclerview = payRecyclerview;
    this.payTime = payTime;
    this.payToPay = payToPay;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_payment. With attachToRoot false, root only supplies layout params and the
    // view is not added to it.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent, so the root view has no layout params until it is added somewhere.
    return ViewDataBinding.<ActivityPaymentBinding>inflateInternal(inflater, R.layout.activity_payment, null, false, component);
  }

  /**
   * The view must have been inflated from activity_payment, because binding is keyed on that
   * layout id.
   */
  public static ActivityPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPaymentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPaymentBinding)bind(component, view, R.layout.activity_payment);
  }
}

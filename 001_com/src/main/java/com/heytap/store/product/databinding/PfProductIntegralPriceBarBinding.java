/*
 * Binds the integral price bar layout to typed view fields: five views (an activity view and four
 * text views) plus one bindable IntegralPriceBarView data variable. Callers get an instance from
 * one of the inflate overloads or from bind on an existing view, then hand it data through
 * setData. All the static factories end in the library's inflateInternal or bind, with the layout
 * id fixed to pf_product_integral_price_bar, so a view from any other layout must not be passed to
 * bind. The concrete subclass supplies setData and the rebind logic.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.productdetail.widget.IntegralPriceBarView;
import com.heytap.store.product.productdetail.widget.PriceBarActivityView;
import com.heytap.store.sdk.R;

public abstract class PfProductIntegralPriceBarBinding extends ViewDataBinding {
  @NonNull
  public final PriceBarActivityView pfProductPriceBarIntegralActivityView;

  @NonNull
  public final TextView pfProductPriceBarIntegralExtendTips;

  @NonNull
  public final TextView pfProductPriceBarIntegralLeftPrice;

  @NonNull
  public final TextView pfProductPriceBarIntegralMiddlePrice;

  @NonNull
  public final TextView pfProductPriceBarIntegralRightPrice;

  /**
   * Holds the last value given to setData and is what getData returns; it stays null until a value
   * is set.
   */
  @Bindable
  protected IntegralPriceBarView mData;

  /**
   * The subclass passes in views it has already looked up, so each final field is filled once here
   * and never changes for the life of the binding.
   */
  protected PfProductIntegralPriceBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PriceBarActivityView pfProductPriceBarIntegralActivityView,
      TextView pfProductPriceBarIntegralExtendTips, TextView pfProductPriceBarIntegralLeftPrice,
      TextView pfProductPriceBarIntegralMiddlePrice,
      TextView pfProductPriceBarIntegralRightPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductPriceBarIntegralActivityView = pfProductPriceBarIntegralActivityView;
    this.pfProductPriceBarIntegralExtendTips = pfProductPriceBarIntegralExtendTips;
    this.pfProductPriceBarIntegralLeftPrice = pfProductPriceBarIntegralLeftPrice;
    this.pfProductPriceBarIntegralMiddlePrice = pfProductPriceBarIntegralMiddlePrice;
    this.pfProductPriceBarIntegralRightPrice = pfProductPriceBarIntegralRightPrice;
  }

  /**
   * This is abstract so the subclass decides what storing the data does; a null argument is
   * allowed.
   */
  public abstract void setData(@Nullable IntegralPriceBarView data);

  @Nullable
  public IntegralPriceBarView getData() {
    return mData;
  }

  /**
   * Uses the default binding component; with attachToRoot false, the returned root is not added to
   * root, but root still supplies layout params for it.
   */
  @NonNull
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here, and this call is where the layout id is tied to the
   * binding type.
   */
  @NonNull
  @Deprecated
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductIntegralPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_integral_price_bar, root, attachToRoot, component);
  }

  /**
   * With a null parent, the layout_* attributes on the layout's root are not resolved against any
   * container, so the caller has to size the view when adding it.
   */
  @NonNull
  @Deprecated
  public static PfProductIntegralPriceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductIntegralPriceBarBinding>inflateInternal(inflater, R.layout.pf_product_integral_price_bar, null, false, component);
  }

  /**
   * Wraps a view that is already inflated, using the default component instead of inflating again.
   */
  public static PfProductIntegralPriceBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductIntegralPriceBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns a binding for this same layout id; a view from another
    // layout does not produce this type.
    return (PfProductIntegralPriceBarBinding)bind(component, view, R.layout.pf_product_integral_price_bar);
  }
}

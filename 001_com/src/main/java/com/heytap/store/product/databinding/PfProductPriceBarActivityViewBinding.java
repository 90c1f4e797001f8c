/*
 * Binds the pf_product_price_bar_activity_view layout to typed fields. Nine of its views are
 * exposed as final fields, and two bindable variables are held: a View and a PriceBarActivityView
 * model. Instances come from either the inflate overloads, which create the layout, or the bind
 * overloads, which wrap an already inflated root. Both paths go through ViewDataBinding, which
 * returns the concrete subclass that implements setView and setData and pushes the model into
 * these views.
 */
package com.heytap.store.product.databinding;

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

import com.heytap.store.product.productdetail.widget.PriceBarActivityView;
import com.heytap.store.sdk.R;

public abstract class PfProductPriceBarActivityViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView pfProductPriceBarActivityEndTips;

  @NonNull
  public final TextView pfProductPriceBarActivityStatusTipsStart;

  @NonNull
  public final TextView pfProductPriceBarActivityStatusTipsTop;

  @NonNull
  public final TextView pfProductPriceBarCountDownDay;

  @NonNull
  public final TextView pfProductPriceBarCountDownHour;

  @NonNull
  public final TextView pfProductPriceBarCountDownMinute;

  @NonNull
  public final LinearLayout pfProductPriceBarCountDownParent;

  @NonNull
  public final TextView pfProductPriceBarCountDownSec;

  @NonNull
  public final ImageView pfProductPriceBarFieldLogo;

  /**
   * Only the subclass setter writes these two fields, so each getter returns the last value set
   * and null before any set.
   */
  @Bindable
  protected View mView;

  @Bindable
  protected PriceBarActivityView mData;

  /**
   * The subclass calls this after looking the views up. _localFieldCount tells ViewDataBinding how
   * many observable slots to reserve for the model's fields.
   */
  protected PfProductPriceBarActivityViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pfProductPriceBarActivityEndTips,
      TextView pfProductPriceBarActivityStatusTipsStart,
      TextView pfProductPriceBarActivityStatusTipsTop, TextView pfProductPriceBarCountDownDay,
      TextView pfProductPriceBarCountDownHour, TextView pfProductPriceBarCountDownMinute,
      LinearLayout pfProductPriceBarCountDownParent, TextView pfProductPriceBarCountDownSec,
      ImageView pfProductPriceBarFieldLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductPriceBarActivityEndTips = pfProductPriceBarActivityEndTips;
    this.pfProductPriceBarActivityStatusTipsStart = pfProductPriceBarActivityStatusTipsStart;
    this.pfProductPriceBarActivityStatusTipsTop = pfProductPriceBarActivityStatusTipsTop;
    this.pfProductPriceBarCountDownDay = pfProductPriceBarCountDownDay;
    this.pfProductPriceBarCountDownHour = pfProductPriceBarCountDownHour;
    this.pfProductPriceBarCountDownMinute = pfProductPriceBarCountDownMinute;
    this.pfProductPriceBarCountDownParent = pfProductPriceBarCountDownParent;
    this.pfProductPriceBarCountDownSec = pfProductPriceBarCountDownSec;
    this.pfProductPriceBarFieldLogo = pfProductPriceBarFieldLogo;
  }

  /**
   * Implemented by the subclass, which stores the value; getView returns it.
   */
  public abstract void setView(@Nullable View view);

  @Nullable
  public View getView() {
    return mView;
  }

  /**
   * Implemented by the subclass, which also schedules the views to be refreshed from the new
   * model.
   */
  public abstract void setData(@Nullable PriceBarActivityView data);

  @Nullable
  public PriceBarActivityView getData() {
    return mData;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the inflated view is not added
   * to it.
   */
  @NonNull
  public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the root view's layout params are not resolved against any container.
   */
  @NonNull
  public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductPriceBarActivityViewBinding>inflateInternal(inflater, R.layout.pf_product_price_bar_activity_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductPriceBarActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductPriceBarActivityViewBinding>inflateInternal(inflater, R.layout.pf_product_price_bar_activity_view, null, false, component);
  }

  /**
   * The lookup is keyed on this layout's id, so the view passed in must be the root of
   * pf_product_price_bar_activity_view.
   */
  public static PfProductPriceBarActivityViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductPriceBarActivityViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PfProductPriceBarActivityViewBinding)bind(component, view, R.layout.pf_product_price_bar_activity_view);
  }
}

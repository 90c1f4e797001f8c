/*
 * Holds the 19 view handles of the please-stay dialog layout and offers the static inflate and
 * bind entry points for that layout. Each overload without a component looks up
 * DataBindingUtil.getDefaultComponent() and delegates to the deprecated overload that takes one.
 * That overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id
 * and casts the result. No variable is bindable here, so anything these views show has to be set
 * on the fields directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.sdk.R;

public abstract class PfProductProductDetailDialogPleaseStayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgBottomIv;

  @NonNull
  public final ImageView bgTopIv;

  @NonNull
  public final TextView bottomCloseTv;

  @NonNull
  public final LinearLayout btnLl;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView changeBottomTv;

  @NonNull
  public final ImageView changeIv;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final ImageView closeBtn;

  /**
   * contentContainer is an inner container; contentContainerAll is the layout root, which the
   * subclass takes from slot 0.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout contentContainerAll;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView linkIv;

  /**
   * preferentialInfoRv and productRv are separate lists; each shows nothing until it is given its
   * own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView preferentialInfoRv;

  @NonNull
  public final RecyclerView productRv;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView stayTv;

  @NonNull
  public final ImageView timeIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Parameters arrive in the order the subclass passes its mapped views; swapping two views of the
   * same type would still compile but put the wrong view in a field.
   */
  protected PfProductProductDetailDialogPleaseStayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bgBottomIv, ImageView bgTopIv, TextView bottomCloseTv,
      LinearLayout btnLl, TextView cancelTv, TextView changeBottomTv, ImageView changeIv,
      TextView changeTv, ImageView closeBtn, ConstraintLayout contentContainer,
      ConstraintLayout contentContainerAll, Guideline guideline, ImageView linkIv,
      RecyclerView preferentialInfoRv, RecyclerView productRv, TextView productTitle, TextView stayTv,
      ImageView timeIv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgBottomIv = bgBottomIv;
    this.bgTopIv = bgTopIv;
    this.bottomCloseTv = bottomCloseTv;
    this.btnLl = btnLl;
    this.cancelTv = cancelTv;
    this.changeBottomTv = changeBottomTv;
    this.changeIv = changeIv;
    this.changeTv = changeTv;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.contentContainerAll = contentContainerAll;
    this.guideline = guideline;
    this.linkIv = linkIv;
    this.preferentialInfoRv = preferentialInfoRv;
    this.productRv = productRv;
    this.productTitle = productTitle;
    this.stayTv = stayTv;
    this.timeIv = timeIv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Returns a detached root that has no parent layout params.
    return (PfProductProductDetailDialogPleaseStayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_please_stay, null, false, component);
  }

  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root before the binding is returned.
    return (PfProductProductDetailDialogPleaseStayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_please_stay, root, attachToRoot, component);
  }

  public static PfProductProductDetailDialogPleaseStayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPleaseStayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of the please-stay layout for the cast to hold.
    return (PfProductProductDetailDialogPleaseStayBinding)ViewDataBinding.bind(component, view, R.layout.pf_product_product_detail_dialog_please_stay);
  }
}

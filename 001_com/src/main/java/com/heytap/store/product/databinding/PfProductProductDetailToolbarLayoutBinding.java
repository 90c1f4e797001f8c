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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_toolbar_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailToolbarLayoutBinding extends ViewDataBinding {
  /**
   * Ten views are exposed, the last of them the layout root. All are filled at construction from
   * the ids mapped by the Impl.
   */
  @NonNull
  public final View line;

  /**
   * Typed as the Material TabLayout, so the layout must use that class at this id or the cast in
   * the Impl fails.
   */
  @NonNull
  public final TabLayout pfProductProductDetailProductTabLayout;

  @NonNull
  public final ImageView pfProductProductDetailShare;

  @NonNull
  public final TextView pfProductProductDetailShareRebate;

  /**
   * Typed as Lottie's LottieAnimationView; the same cast rule applies.
   */
  @NonNull
  public final LottieAnimationView pfProductProductDetailShareRebateAnim;

  @NonNull
  public final ImageView pfProductProductDetailShareRebateImg;

  @NonNull
  public final LinearLayout pfProductProductDetailShareRebateLayout;

  /**
   * This is the layout root itself, not a child, and the Impl fills it from slot 0.
   */
  @NonNull
  public final ConstraintLayout pfProductProductDetailToolbarLayout;

  @NonNull
  public final TextView tvQuickSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * Holds the listener so that getClick returns the last value given to setClick. It is null until
   * one is set.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameter order does not follow slot order: the root sits eighth although it is slot 0.
   * Callers must keep this exact order.
   */
  protected PfProductProductDetailToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, TabLayout pfProductProductDetailProductTabLayout, ImageView pfProductProductDetailShare, TextView pfProductProductDetailShareRebate, LottieAnimationView pfProductProductDetailShareRebateAnim, ImageView pfProductProductDetailShareRebateImg, LinearLayout pfProductProductDetailShareRebateLayout, ConstraintLayout pfProductProductDetailToolbarLayout, TextView tvQuickSearch, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.pfProductProductDetailProductTabLayout = pfProductProductDetailProductTabLayout;
    this.pfProductProductDetailShare = pfProductProductDetailShare;
    this.pfProductProductDetailShareRebate = pfProductProductDetailShareRebate;
    this.pfProductProductDetailShareRebateAnim = pfProductProductDetailShareRebateAnim;
    this.pfProductProductDetailShareRebateImg = pfProductProductDetailShareRebateImg;
    this.pfProductProductDetailShareRebateLayout = pfProductProductDetailShareRebateLayout;
    this.pfProductProductDetailToolbarLayout = pfProductProductDetailToolbarLayout;
    this.tvQuickSearch = tvQuickSearch;
    this.tvSearch = tvSearch;
  }

  /**
   * Implemented by the Impl, and also reached through setVariable with BR.click.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Returns null when no listener has been set.
    return mClick;
  }

  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent, the root's XML layout params are not applied.
    return ViewDataBinding.<PfProductProductDetailToolbarLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_toolbar_layout, null, false, component);
  }

  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of pf_product_product_detail_toolbar_layout; the result is cast to
    // this type.
    return (PfProductProductDetailToolbarLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_toolbar_layout);
  }
}

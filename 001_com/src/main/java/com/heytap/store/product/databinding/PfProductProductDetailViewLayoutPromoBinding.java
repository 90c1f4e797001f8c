package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_view_layout_promo (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailViewLayoutPromoBinding extends ViewDataBinding {
  @NonNull
  public final ExposureConstraintLayout container;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final RecyclerView rcv;

  /**
   * Parameter order must match the cast order in PfProductProductDetailViewLayoutPromoBindingImpl,
   * where container, flexboxLayout and rcv come from slots 1, 2 and 3. Reordering either side
   * assigns a view to the wrong field or fails the cast.
   */
  protected PfProductProductDetailViewLayoutPromoBinding(Object _bindingComponent, View _root, int _localFieldCount, ExposureConstraintLayout container, FlexboxLayout flexboxLayout, RecyclerView rcv) {
    // _localFieldCount sizes the listener slots for observable fields. The Impl passes 0 because
    // this layout binds nothing observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flexboxLayout = flexboxLayout;
    this.rcv = rcv;
  }

  @NonNull
  public static PfProductProductDetailViewLayoutPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailViewLayoutPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is not attached and layout params declared on the
    // layout's root element are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null, as LayoutInflater requires.
    return ViewDataBinding.<PfProductProductDetailViewLayoutPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_layout_promo, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailViewLayoutPromoBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_view_layout_promo, null, false, component);
  }

  public static PfProductProductDetailViewLayoutPromoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailViewLayoutPromoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_detail_view_layout_promo.
    return (PfProductProductDetailViewLayoutPromoBinding)bind(component, view, R.layout.pf_product_product_detail_view_layout_promo);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_network_error_layout (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductNetworkErrorLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView pfProductProductDetailErrorBack;

  /**
   * Typed as plain View, so any widget class in the layout under this id satisfies the cast in the
   * Impl.
   */
  @NonNull
  public final View pfProductProductDetailErrorContent;

  /**
   * Parameters must stay in the Impl's slot order: the back ImageView from slot 1, then the
   * content view from slot 2.
   */
  protected PfProductProductNetworkErrorLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView pfProductProductDetailErrorBack, View pfProductProductDetailErrorContent) {
    // _localFieldCount is 0 from the Impl, because no observable fields are bound.
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductProductDetailErrorBack = pfProductProductDetailErrorBack;
    this.pfProductProductDetailErrorContent = pfProductProductDetailErrorContent;
  }

  @NonNull
  public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is unattached and the root element's layout params are
    // not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, root must be non-null.
    return ViewDataBinding.<PfProductProductNetworkErrorLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_network_error_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductNetworkErrorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductNetworkErrorLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_network_error_layout, null, false, component);
  }

  public static PfProductProductNetworkErrorLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductNetworkErrorLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from pf_product_product_network_error_layout.
    return (PfProductProductNetworkErrorLayoutBinding)bind(component, view, R.layout.pf_product_product_network_error_layout);
  }
}

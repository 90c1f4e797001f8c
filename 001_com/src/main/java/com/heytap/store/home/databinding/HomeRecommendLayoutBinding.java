/*
 * Gives typed access to the two views of the recommendation layout: the title text and the nested
 * horizontal list. The static inflate methods create home_recommend_layout through
 * ViewDataBinding.inflateInternal, and bind wraps a view already inflated from that layout.
 * Overloads without a component pass DataBindingUtil's default component. The concrete subclass
 * supplies the views to the constructor; the root view is not exposed as a field.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;
import com.heytap.store.home.widget.ParentNoScrollRecyclerView;

public abstract class HomeRecommendLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ParentNoScrollRecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Both fields are final and set only here, so they refer to the same views for the binding's
   * whole life.
   */
  protected HomeRecommendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ParentNoScrollRecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated layout to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeRecommendLayoutBinding>inflateInternal(inflater, R.layout.home_recommend_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view to a
    // parent itself.
    return ViewDataBinding.<HomeRecommendLayoutBinding>inflateInternal(inflater, R.layout.home_recommend_layout, null, false, component);
  }

  public static HomeRecommendLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeRecommendLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for home_recommend_layout from an existing view through the library's
    // lookup.
    return (HomeRecommendLayoutBinding)bind(component, view, R.layout.home_recommend_layout);
  }
}

/*
 * Declares a typed handle for the events activity layout. The layout exposes a single FrameLayout
 * container and declares no bindable variables, so nothing is bound into the container. The static
 * inflate and bind methods forward to the Data Binding library with
 * R.layout.pf_home_events_activity_layout. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class PfHomeEventsActivityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout eventsActivityContainer;

  /**
   * _localFieldCount gives the number of observable slots; the implementation passes 0 because
   * nothing is observed.
   */
  protected PfHomeEventsActivityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout eventsActivityContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventsActivityContainer = eventsActivityContainer;
  }

  @NonNull
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters, and the container is not added
    // to it.
    return ViewDataBinding.<PfHomeEventsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_home_events_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeEventsActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the view is returned detached.
    return ViewDataBinding.<PfHomeEventsActivityLayoutBinding>inflateInternal(inflater, R.layout.pf_home_events_activity_layout, null, false, component);
  }

  public static PfHomeEventsActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeEventsActivityLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from pf_home_events_activity_layout.
    return (PfHomeEventsActivityLayoutBinding)bind(component, view, R.layout.pf_home_events_activity_layout);
  }
}

/*
 * Gives typed access to the fragment_uikit layout through the AndroidX data binding library. Each
 * factory method ends in the base class's bind or inflateInternal with R.layout.fragment_uikit.
 * The overloads that take no component pass DataBindingUtil.getDefaultComponent(), so callers
 * never need to supply one.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public abstract class FragmentUikitBinding extends ViewDataBinding {
  protected FragmentUikitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static FragmentUikitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUikitBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_uikit, because the layout id
    // picks the concrete binding the library returns.
    return (FragmentUikitBinding)bind(component, view, R.layout.fragment_uikit);
  }

  @Deprecated
  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentUikitBinding)inflateInternal(inflater, R.layout.fragment_uikit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUikitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // add it to a container itself.
    return (FragmentUikitBinding)inflateInternal(inflater, R.layout.fragment_uikit, null, false, component);
  }
}

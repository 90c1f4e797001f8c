/*
 * Declares a typed handle for the card pendant layout. It holds final references to a text view
 * and an image view, plus a bindable HomeCardPendantView that serves as the data source. The
 * static inflate and bind methods route to the Data Binding library with
 * R.layout.pf_home_card_pendant_layout, and overloads without a component use the default
 * component. Data reaches the views only through the abstract setData, whose implementation reads
 * the observable values that object exposes.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.homemodule.widget.HomeCardPendantView;
import com.heytap.store.sdk.R;

public abstract class PfHomeCardPendantLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView cardPendantContent;

  @NonNull
  public final AppCompatImageView cardPendantImage;

  /**
   * Last value given to setData; getData returns it, and it is null before any call.
   */
  @Bindable
  protected HomeCardPendantView mData;

  /**
   * The implementation passes 2 as _localFieldCount, reserving two observable slots, one for each
   * LiveData it watches.
   */
  protected PfHomeCardPendantLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView cardPendantContent,
      AppCompatImageView cardPendantImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPendantContent = cardPendantContent;
    this.cardPendantImage = cardPendantImage;
  }

  /**
   * An implementation stores the value, marks it dirty and schedules a rebind, rather than
   * updating the views at once.
   */
  public abstract void setData(@Nullable HomeCardPendantView data);

  @Nullable
  public HomeCardPendantView getData() {
    return mData;
  }

  @NonNull
  public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the view is not added to
    // it.
    return ViewDataBinding.<PfHomeCardPendantLayoutBinding>inflateInternal(inflater, R.layout.pf_home_card_pendant_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfHomeCardPendantLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result stays detached and has no parent layout
    // parameters.
    return ViewDataBinding.<PfHomeCardPendantLayoutBinding>inflateInternal(inflater, R.layout.pf_home_card_pendant_layout, null, false, component);
  }

  public static PfHomeCardPendantLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfHomeCardPendantLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from pf_home_card_pendant_layout.
    return (PfHomeCardPendantLayoutBinding)bind(component, view, R.layout.pf_home_card_pendant_layout);
  }
}

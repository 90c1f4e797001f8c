package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_stay_dialog_preferential_info_item (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductStayDialogPreferentialInfoItemBinding extends ViewDataBinding {
  /**
   * Each field is filled from the bindings slot that sViewsWithIds gives its id, e.g.
   * complimentary_tv → 1 → complimentaryTv.
   */
  @NonNull
  public final TextView complimentaryTv;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  /**
   * View arguments come in slot order 1 to 5. Reordering them here needs the same reorder of the
   * casts in the Impl constructor.
   */
  protected PfProductProductStayDialogPreferentialInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView complimentaryTv, ConstraintLayout contentContainer, ImageView contentIv, TextView contentTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complimentaryTv = complimentaryTv;
    this.contentContainer = contentContainer;
    this.contentIv = contentIv;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Short forms use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. With false, root only gives
    // layout parameters.
    return ViewDataBinding.<PfProductProductStayDialogPreferentialInfoItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_preferential_info_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parentless inflate: layout_ attributes on the layout root are not applied.
    return ViewDataBinding.<PfProductProductStayDialogPreferentialInfoItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_preferential_info_item, null, false, component);
  }

  /**
   * The view must be the root of pf_product_product_stay_dialog_preferential_info_item.
   */
  public static PfProductProductStayDialogPreferentialInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding bind(@NonNull View view, @Nullable Object component) {
    // A view from any other layout is refused by bind rather than cast.
    return (PfProductProductStayDialogPreferentialInfoItemBinding)bind(component, view, R.layout.pf_product_product_stay_dialog_preferential_info_item);
  }
}

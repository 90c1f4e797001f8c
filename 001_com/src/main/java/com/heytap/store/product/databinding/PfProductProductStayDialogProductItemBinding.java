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

// Generated-form binding of layout pf_product_product_stay_dialog_product_item (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductStayDialogProductItemBinding extends ViewDataBinding {
  /**
   * Fields map to Impl slots by id: constraint_layout 1, recent_image 2, recent_title_tv 3,
   * recommend_card_price 4.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView recentImage;

  @NonNull
  public final TextView recentTitleTv;

  @NonNull
  public final TextView recommendCardPrice;

  /**
   * Arguments follow those slot numbers. A changed order here must match the casts in the Impl
   * constructor.
   */
  protected PfProductProductStayDialogProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, ImageView recentImage, TextView recentTitleTv, TextView recommendCardPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.recentImage = recentImage;
    this.recentTitleTv = recentTitleTv;
    this.recommendCardPrice = recommendCardPrice;
  }

  @NonNull
  public static PfProductProductStayDialogProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Short forms take DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductStayDialogProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root lends layout parameters only and the view is returned
    // unattached.
    return ViewDataBinding.<PfProductProductStayDialogProductItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_product_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the layout root's layout_ width and height are not applied.
    return ViewDataBinding.<PfProductProductStayDialogProductItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_product_item, null, false, component);
  }

  /**
   * The view has to be the root of pf_product_product_stay_dialog_product_item.
   */
  public static PfProductProductStayDialogProductItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductStayDialogProductItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Views of another layout are refused by bind before this cast.
    return (PfProductProductStayDialogProductItemBinding)bind(component, view, R.layout.pf_product_product_stay_dialog_product_item);
  }
}

package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_product_detail_item_product_content_small (written by hand: no data-binding processor runs in this build).
public abstract class PfProductProductDetailItemProductContentSmallBinding extends ViewDataBinding {
  /**
   * An ImageFilterView rather than a plain ImageView; the implementation must cast its slot to
   * this type.
   */
  @NonNull
  public final ImageFilterView avatarImg;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Like the other four views, final and set once by the constructor.
   */
  @NonNull
  public final ImageView videoMarkImg;

  /**
   * Bindable variable; it stays null until setData is called, and getData returns it as held.
   */
  @Bindable
  protected ProductContentSmallViewHolder mData;

  /**
   * The order of the five view arguments must match the casts in the implementation.
   */
  protected PfProductProductDetailItemProductContentSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageFilterView avatarImg, ImageView coverImg, TextView nameTv, TextView titleTv, ImageView videoMarkImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImg = avatarImg;
    this.coverImg = coverImg;
    this.nameTv = nameTv;
    this.titleTv = titleTv;
    this.videoMarkImg = videoMarkImg;
  }

  /**
   * Implemented in the subclass, which stores the value in mData and marks bindings dirty; null is
   * accepted.
   */
  public abstract void setData(@Nullable ProductContentSmallViewHolder data);

  @Nullable
  public ProductContentSmallViewHolder getData() {
    // Returns null before the first setData call.
    return mData;
  }

  @NonNull
  public static PfProductProductDetailItemProductContentSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The root supplies layout params and takes the view only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailItemProductContentSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id binds this class to pf_product_product_detail_item_product_content_small.
    return ViewDataBinding.<PfProductProductDetailItemProductContentSmallBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content_small, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailItemProductContentSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailItemProductContentSmallBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_content_small, null, false, component);
  }

  public static PfProductProductDetailItemProductContentSmallBinding bind(@NonNull View view) {
    // The view must come from this layout for the cast in the two-argument bind to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemProductContentSmallBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductProductDetailItemProductContentSmallBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_content_small);
  }
}

package com.heytap.store.product_support.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;
import com.heytap.store.product_support.widget.IconTextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** A recommended product card (two-card layout pf_product_recomend_two_card_item): picture, name, price and the not-interested mask. */
public abstract class PfProductRecomendTwoCardItemBinding extends ViewDataBinding {
  /**
   * The root of the card, which is bindings[0] in the Impl. Every field is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final ExposureConstraintLayout exposureLayout;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final FrameLayout maskLayout;

  @NonNull
  public final IconTextView tvName;

  @NonNull
  public final TextView tvNoInterested;

  @NonNull
  public final PriceTextView tvPrice;

  /**
   * The parameter order must match the casts of bindings[0] to [5] in the Impl. Two views of the
   * same type swapped there would still compile but would land in the wrong fields.
   */
  protected PfProductRecomendTwoCardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExposureConstraintLayout exposureLayout, ImageView ivProductImage, FrameLayout maskLayout, IconTextView tvName, TextView tvNoInterested, PriceTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exposureLayout = exposureLayout;
    this.ivProductImage = ivProductImage;
    this.maskLayout = maskLayout;
    this.tvName = tvName;
    this.tvNoInterested = tvNoInterested;
    this.tvPrice = tvPrice;
  }
}

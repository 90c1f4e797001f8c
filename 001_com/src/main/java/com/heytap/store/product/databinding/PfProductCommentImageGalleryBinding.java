/*
 * Gives typed access to the pf_product_comment_image_gallery layout, exposing fourteen of its
 * views as final public fields. These are a GalleryViewPager, a rating bar, the comment text with
 * its show and close controls, a video progress bar and a volume switch. A subclass passes each
 * view to the protected constructor, which stores it once, so the fields stay fixed for the
 * binding's life. The static bind and inflate overloads all route to the base class's bind or
 * inflateInternal with this layout's id. When no component is given, they fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager;
import com.heytap.store.sdk.R;

public abstract class PfProductCommentImageGalleryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatRatingBar commentRating;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout contentLayoutBg;

  @NonNull
  public final GalleryViewPager imageGallery;

  @NonNull
  public final ImageView ivCommentContentClose;

  @NonNull
  public final ImageView ivCommentContentShow;

  @NonNull
  public final RelativeLayout rlCommentContent;

  @NonNull
  public final RelativeLayout rlCommentContentClose;

  @NonNull
  public final RelativeLayout rlCommentContentShow;

  @NonNull
  public final RelativeLayout rlRating;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ProgressBar videoProgressbar;

  @NonNull
  public final ImageView volumeSwitch;

  /**
   * The argument order must match the order in which the Impl passes slots from its bindings
   * array. Several arguments share a type, such as the four RelativeLayouts and three ImageViews.
   * Swapping two of them would still compile and would silently attach a field to the wrong view.
   */
  protected PfProductCommentImageGalleryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatRatingBar commentRating, ConstraintLayout contentLayout,
      FrameLayout contentLayoutBg, GalleryViewPager imageGallery, ImageView ivCommentContentClose,
      ImageView ivCommentContentShow, RelativeLayout rlCommentContent,
      RelativeLayout rlCommentContentClose, RelativeLayout rlCommentContentShow,
      RelativeLayout rlRating, TextView tvCommentContent, TextView tvType,
      ProgressBar videoProgressbar, ImageView volumeSwitch) {
    // _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentRating = commentRating;
    this.contentLayout = contentLayout;
    this.contentLayoutBg = contentLayoutBg;
    this.imageGallery = imageGallery;
    this.ivCommentContentClose = ivCommentContentClose;
    this.ivCommentContentShow = ivCommentContentShow;
    this.rlCommentContent = rlCommentContent;
    this.rlCommentContentClose = rlCommentContentClose;
    this.rlCommentContentShow = rlCommentContentShow;
    this.rlRating = rlRating;
    this.tvCommentContent = tvCommentContent;
    this.tvType = tvType;
    this.videoProgressbar = videoProgressbar;
    this.volumeSwitch = volumeSwitch;
  }

  /**
   * Binds an already inflated view; the cast in the two-argument overload holds only for views
   * from this layout.
   */
  public static PfProductCommentImageGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductCommentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both inflate paths
    // share a single inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductCommentImageGalleryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the given view.
    return (PfProductCommentImageGalleryBinding)bind(component, view, R.layout.pf_product_comment_image_gallery);
  }

  @Deprecated
  @NonNull
  public static PfProductCommentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PfProductCommentImageGalleryBinding)inflateInternal(inflater, R.layout.pf_product_comment_image_gallery, root, attachToRoot, component);
  }

  @NonNull
  public static PfProductCommentImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add
    // binding.getRoot() to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductCommentImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the root's layout params are not derived from any
    // parent.
    return (PfProductCommentImageGalleryBinding)inflateInternal(inflater, R.layout.pf_product_comment_image_gallery, null, false, component);
  }
}

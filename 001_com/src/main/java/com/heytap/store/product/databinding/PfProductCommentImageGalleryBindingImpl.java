/*
 * Concrete binding for the comment image gallery layout. A static table maps fourteen view ids to
 * slots 1 to 14. mapBindings fills a 15-slot array, with slot 0 holding the ConstraintLayout root.
 * The constructor then hands each slot to the parent's typed fields. The layout has no variables
 * or observed fields, so the dirty flag only tracks whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager;
import com.heytap.store.sdk.R;

public class PfProductCommentImageGalleryBindingImpl extends PfProductCommentImageGalleryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each value is a position in the bindings array. Slot 0 is reserved for the root, so child
    // ids start at 1, and the highest slot, 14, sets the array size of 15 used below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_gallery, 1);
    sViewsWithIds.put(R.id.content_layout_bg, 2);
    sViewsWithIds.put(R.id.volume_switch, 3);
    sViewsWithIds.put(R.id.content_layout, 4);
    sViewsWithIds.put(R.id.rl_rating, 5);
    sViewsWithIds.put(R.id.comment_rating, 6);
    sViewsWithIds.put(R.id.tv_type, 7);
    sViewsWithIds.put(R.id.rl_comment_content, 8);
    sViewsWithIds.put(R.id.tv_comment_content, 9);
    sViewsWithIds.put(R.id.rl_comment_content_show, 10);
    sViewsWithIds.put(R.id.iv_comment_content_show, 11);
    sViewsWithIds.put(R.id.rl_comment_content_close, 12);
    sViewsWithIds.put(R.id.iv_comment_content_close, 13);
    sViewsWithIds.put(R.id.video_progressbar, 14);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public PfProductCommentImageGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 15 is the root slot plus 14 id slots; a smaller count would leave the highest-numbered
    // views, such as video_progressbar at 14, out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private PfProductCommentImageGalleryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast index must agree with sViewsWithIds. For example, bindings[6] is the view with id
    // comment_rating and goes into commentRating, the first typed argument, while bindings[3] is
    // volume_switch and goes last.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatRatingBar) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.FrameLayout) bindings[2]
        , (com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager) bindings[1]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ProgressBar) bindings[14]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root carried the tag mapBindings used to find it; clearing it frees the tag once mapping
    // is done.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit under the lock so that hasPendingBindings and executeBindings
        // on other threads see a consistent value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means invalidateAll has run since the last executeBindings. The field
      // starts at all ones, so a new instance reports pending until its first binding pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing in this layout is bound to data, so a binding pass only resets the flag.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

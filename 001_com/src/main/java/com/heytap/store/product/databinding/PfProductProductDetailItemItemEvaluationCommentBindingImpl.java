/*
 * Fills the comment row from an ItemEvaluationCommentViewHolder. The constructor maps the inflated
 * hierarchy into a twelve-slot array, hands those slots to the superclass fields and schedules a
 * first bind. setData stores the holder, sets a dirty bit and requests a rebind. executeBindings
 * later follows holder.entity to the content and to userInfo's name and avatar URL, then pushes
 * those three values into their views. mDirtyFlags is guarded by synchronized(this), so a setter
 * on one thread and the bind pass cannot lose bits. The other eight views receive no data from
 * this class.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemItemEvaluationCommentBindingImpl extends PfProductProductDetailItemItemEvaluationCommentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rating_bar, 4);
    sViewsWithIds.put(R.id.productCommentDes, 5);
    sViewsWithIds.put(R.id.productCommentVip, 6);
    sViewsWithIds.put(R.id.product_comment_img1, 7);
    sViewsWithIds.put(R.id.product_comment_img2, 8);
    sViewsWithIds.put(R.id.product_comment_img3, 9);
    sViewsWithIds.put(R.id.productCommentVideoPlay, 10);
    sViewsWithIds.put(R.id.productCommentVideoTime, 11);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 means the holder changed and bit 0x2 means everything must be rebound. The field
   * starts with all bits set, and the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public PfProductProductDetailItemItemEvaluationCommentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemItemEvaluationCommentBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots map to parameters by position: slot 1 is the avatar, slot 2 the user name and
    // slot 3 the content text. A wrong index here would cast or assign the wrong view.
    super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[5], (ImageFilterView) bindings[7], (ImageFilterView) bindings[8], (ImageFilterView) bindings[9], (ImageFilterView) bindings[1], (TextView) bindings[2], (ImageView) bindings[10], (TextView) bindings[11], (ImageView) bindings[6], (RatingBar) bindings[4]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the marker tags the layout put on the views with expressions, now that mapBindings
    // has collected them.
    this.mboundView0.setTag(null);
    this.productCommentContent.setTag(null);
    this.productCommentUserAvatar.setTag(null);
    this.productCommentUserName.setTag(null);
    setRootTag(root);
    // Marks every binding pending, so the first pass shows the holder's values, or nulls if no
    // holder has been set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough here because executeBindings tests 0x3 as a whole, which
        // already covers any pending 0x1.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, from setData or invalidateAll, means executeBindings has not yet consumed a
      // change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than BR.data, so generic callers can tell the variable was
    // not accepted. Passing a non-holder object for BR.data fails the cast.
    if (BR.data == variableId) {
      setData((ItemEvaluationCommentViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable ItemEvaluationCommentViewHolder Data) {
    this.mData = Data;
    synchronized(this) {
      // OR keeps any pending 0x2 from invalidateAll in place.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a change
    // to react to here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing the flags in one locked step means a setData that arrives during this
      // pass sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String dataEntityUserInfoAvatarUrl = null;
    java.lang.String dataEntityContent = null;
    java.lang.String dataEntityUserInfoUserName = null;
    com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder data = mData;
    com.heytap.store.product.productdetail.data.CommentDTO dataEntity = null;
    com.heytap.store.product.productdetail.data.UserInfo dataEntityUserInfo = null;

    // Each step of the chain is guarded. If data, entity or userInfo is null, every later string
    // stays null. For example, an entity with content but no userInfo shows the content and passes
    // null for both the name and the avatar.
    if ((dirtyFlags & 0x3L) != 0) {


      if (data != null) {
        // read data.entity
        dataEntity = data.getEntity();
      }


      if (dataEntity != null) {
        // read data.entity.content
        dataEntityContent = dataEntity.getContent();
        // read data.entity.userInfo
        dataEntityUserInfo = dataEntity.getUserInfo();
      }


      if (dataEntityUserInfo != null) {
        // read data.entity.userInfo.userName
        dataEntityUserInfoUserName = dataEntityUserInfo.getUserName();
        // read data.entity.userInfo.avatarUrl
        dataEntityUserInfoAvatarUrl = dataEntityUserInfo.getAvatarUrl();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productCommentContent, dataEntityContent);
      // The avatar goes through the project's own adapter rather than a library one, and receives
      // null whenever userInfo or the holder is missing.
      com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productCommentUserAvatar, dataEntityUserInfoAvatarUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productCommentUserName, dataEntityUserInfoUserName);
    }
  }
}

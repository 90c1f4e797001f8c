/*
 * Implements the bottom ad binding. It finds the layout's six views once, then copies
 * FloatingAdData fields into them on each binding pass. setModel and invalidateAll set bits in
 * mDirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits under the same lock. If bit 0x1 or 0x2 is set, it pushes the model's texts,
 * visibility values and image sources to the views. No observers are registered on the model, so a
 * change inside an already-set model shows only after setModel or invalidateAll is called again.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.BR;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.sdk.R;

public class PfHomeBottomAdLayoutBindingImpl extends PfHomeBottomAdLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The background has an id but no binding expression, so it is mapped by id to slot 5. Slots 0
    // to 4 are found through their binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_ad_bg, 5);
  }

  public PfHomeBottomAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills an array of 6 slots, one per view used by
    // this binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private PfHomeBottomAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means this layout tracks no observable values.
    super(bindingComponent, root, 0
        , (View) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (com.heytap.store.base.widget.view.LoadImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.heytap.store.homemodule.widget.HomeBottomAdLayout) bindings[0]
        );
    // Clears the tags used during mapping. The background view is skipped because it was found by
    // id, not by tag.
    this.bottomAdBtn.setTag(null);
    this.bottomAdCloseBtn.setTag(null);
    this.bottomAdIcon.setTag(null);
    this.bottomAdText.setTag(null);
    this.bottomContainer.setTag(null);
    // Stores this binding on the root view so that later bind calls on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x2, which the flag mapping below labels null. That bit alone passes the
        // 0x3 test in executeBindings, so every bound view is refreshed.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the model variable is recognised; any other id returns false and changes nothing.
    if (BR.model == variableId) {
      setModel((FloatingAdData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable FloatingAdData Model) {
    this.mModel = Model;
    synchronized(this) {
      // The bit is set under the lock so that it cannot be lost while executeBindings is taking
      // and clearing the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step; a change requested while the views are
    // updated sets new bits and causes another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null model, every value keeps these defaults: null texts and image URLs, and
    // visibility 0, which is View.VISIBLE.
    int modelIconVisibility = 0;
    java.lang.String modelImageUrl = null;
    int modelCloseVisibility = 0;
    java.lang.String modelButtonText = null;
    java.lang.String modelText = null;
    java.lang.String modelLottieUrl = null;
    int modelButtonVisibility = 0;
    com.heytap.store.homemodule.data.FloatingAdData model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {



        if (model != null) {
          // read model.imageUrl
          modelImageUrl = model.getImageUrl();
          // read model.lottieUrl
          modelLottieUrl = model.getLottieUrl();
          // read model.buttonVisibility
          modelButtonVisibility = model.getButtonVisibility();
          // read model.text
          modelText = model.getText();
          // read model.iconVisibility
          modelIconVisibility = model.getIconVisibility();
          // read model.closeVisibility
          modelCloseVisibility = model.getCloseVisibility();
          // read model.buttonText
          modelButtonText = model.getButtonText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomAdBtn, modelButtonText);
      this.bottomAdBtn.setVisibility(modelButtonVisibility);
      this.bottomAdCloseBtn.setVisibility(modelCloseVisibility);
      this.bottomAdIcon.setVisibility(modelIconVisibility);
      // The icon receives both the image URL and the Lottie URL in a single adapter call.
      com.heytap.store.base.widget.databinding.ViewBindingAdapter.loadImageOrLottieCompat(this.bottomAdIcon, modelImageUrl, modelLottieUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomAdText, modelText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): model
      flag 1 (0x2L): null
    flag mapping end*/
}

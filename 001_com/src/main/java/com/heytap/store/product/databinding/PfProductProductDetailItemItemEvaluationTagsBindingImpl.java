/*
 * Shows a tag's text in commentDetailTagTv, read from holder.entity, which is a MutableLiveData of
 * TagDto. Unlike a plain setter, the entity is observed. executeBindings registers the current
 * LiveData in local slot 0. When that LiveData reports a change, onFieldChange routes it to
 * onChangeDataEntity, which sets a dirty bit so the next pass re-reads the value. mDirtyFlags uses
 * 0x1 for a LiveData change, 0x2 for a new holder and 0x4 for invalidateAll.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder;

public class PfProductProductDetailItemItemEvaluationTagsBindingImpl extends PfProductProductDetailItemItemEvaluationTagsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with all bits set; the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1;

  public PfProductProductDetailItemItemEvaluationTagsBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemItemEvaluationTagsBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observation slot used for the entity LiveData.
    // The root TextView is both slot 0 of the array and the only view field.
    super(bindingComponent, root, 1, (TextView) bindings[0]);
    this.commentDetailTagTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment suffices because executeBindings tests 0x7 as a whole.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((ItemEvaluationTagsViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable ItemEvaluationTagsViewHolder Data) {
    this.mData = Data;
    synchronized(this) {
      // OR preserves a pending 0x1 LiveData change or 0x4 full invalidation.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Slot 0 is the only slot registered, so any other id falls through to false.
            return onChangeDataEntity((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.TagDto>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataEntity(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.TagDto> DataEntity, int fieldId) {
    // A LiveData update arrives as a whole-object change (BR._all). Returning true lets the base
    // class schedule a rebind, while any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder data = mData;
    java.lang.String dataEntityTag = null;
    com.heytap.store.product.productdetail.data.TagDto dataEntityValue = null;
    androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.TagDto> dataEntity = null;

    // Mask 0x7 means that any of the three reasons reruns the whole chain from data down to the
    // tag.
    if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }
        // Runs even when dataEntity is null, which drops the observer left on a previous holder's
        // LiveData. Given a new holder, it moves observation to that holder's LiveData. LiveData
        // changes reach this binding only once a lifecycle owner has been set on it.
        updateLiveDataRegistration(0, dataEntity);


        // getValue is null until a value has been set or posted, and in that case the tag text
        // stays null.
        if (dataEntity != null) {
            // read data.entity.value
            dataEntityValue = dataEntity.getValue();
        }


        if (dataEntityValue != null) {
            // read data.entity.value.tag
            dataEntityTag = dataEntityValue.getTag();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // A LiveData holding a TagDto shows that TagDto's tag text. A null holder, null LiveData
        // or unset value all pass null to setText.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentDetailTagTv, dataEntityTag);
    }
  }
}

/*
 * Implements the card pendant binding from an array of root views, reporting the first one as the
 * root. setData marks the whole data object dirty. executeBindings then reads data.getImgUrl() and
 * data.getContent(), registers each LiveData in local slots 0 and 1, and writes their current
 * values to the image and text views. When either LiveData later changes, onFieldChange sets only
 * that value's bit, so the next pass refreshes just the matching view. mDirtyFlags is always read
 * and written under the object lock.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.BR;
import com.heytap.store.homemodule.widget.HomeCardPendantView;

public class PfHomeCardPendantLayoutBindingImpl extends PfHomeCardPendantLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public PfHomeCardPendantLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
    // mapBindings fills 2 slots: slot 0 holds the image view and slot 1 holds the text view.
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
  }
  private PfHomeCardPendantLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The local field count of 2 reserves the two LiveData slots used by
    // updateLiveDataRegistration.
    super(bindingComponent, roots[0], 2
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[0]
        );
    this.cardPendantContent.setTag(null);
    this.cardPendantImage.setTag(null);
    // Tags every root view, not only the first, so the binding can be found from any of them.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8, labelled null below, lies in both masks 0xd and 0xe, so a full invalidation
        // refreshes both views.
        mDirtyFlags = 0x8L;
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
    if (BR.data == variableId) {
      setData((HomeCardPendantView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable HomeCardPendantView Data) {
    this.mData = Data;
    synchronized(this) {
      // Bit 0x4 marks the data object itself. It lies in both masks 0xd and 0xe, so a new data
      // object re-reads both LiveData values.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is the
      // image URL and 1 is the content text.
      case 0 :
        return onChangeDataImgUrl((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeDataContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataImgUrl(androidx.lifecycle.MutableLiveData<java.lang.String> DataImgUrl, int fieldId) {
    // Only a whole-value change (BR._all), which is how LiveData updates are reported, marks the
    // image bit. Returning true makes the base class request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataContent(androidx.lifecycle.MutableLiveData<java.lang.String> DataContent, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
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
    java.lang.String dataImgUrlGetValue = null;
    com.heytap.store.homemodule.widget.HomeCardPendantView data = mData;
    androidx.lifecycle.MutableLiveData<java.lang.String> dataImgUrl = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> dataContent = null;
    java.lang.String dataContentGetValue = null;

    // Worked case: a content change alone gives dirtyFlags 0x2. That fails 0xd (0x1|0x4|0x8) but
    // passes 0xe (0x2|0x4|0x8), so only the text branch runs.
    if ((dirtyFlags & 0xfL) != 0) {


        if ((dirtyFlags & 0xdL) != 0) {

                if (data != null) {
                    // read data.imgUrl
                    dataImgUrl = data.getImgUrl();
                }
                // The registration is renewed on each pass, so the listener follows whatever
                // LiveData data now returns. A null data passes null and releases slot 0.
                updateLiveDataRegistration(0, dataImgUrl);


                // If data or its LiveData is null, the URL stays null, and that null is still
                // passed to loadImage below.
                if (dataImgUrl != null) {
                    // read data.imgUrl.getValue()
                    dataImgUrlGetValue = dataImgUrl.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                if (data != null) {
                    // read data.content
                    dataContent = data.getContent();
                }
                // Same renewal as above for slot 1, so content changes keep reaching
                // onChangeDataContent.
                updateLiveDataRegistration(1, dataContent);


                if (dataContent != null) {
                    // read data.content.getValue()
                    dataContentGetValue = dataContent.getValue();
                }
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardPendantContent, dataContentGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.cardPendantImage, dataImgUrlGetValue, null, null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data.imgUrl
      flag 1 (0x2L): data.content
      flag 2 (0x4L): data
      flag 3 (0x8L): null
    flag mapping end*/
}

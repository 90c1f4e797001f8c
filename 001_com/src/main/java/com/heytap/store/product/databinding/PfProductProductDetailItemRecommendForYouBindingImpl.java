/*
 * Shows or hides every part of the recommendation block from a single Boolean LiveData on the
 * bound RecommendForYouViewHolder. The dirty bits are 0x1 when that LiveData reports a change, 0x2
 * when setData replaces the holder, and 0x4 for a full refresh. Each pass of executeBindings
 * re-registers the holder's current LiveData at observable slot 0. It unboxes the value and
 * applies it through ViewKt.isGone to the indicator, the title and the recycler view alike.
 * LiveData updates reach the binding only once a LifecycleOwner has been set on it.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PfProductProductDetailItemRecommendForYouBindingImpl extends PfProductProductDetailItemRecommendForYouBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings finds all four views by their binding tags, which is why the
     * constructor clears the tag on each of them.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemRecommendForYouBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root, then the title, the recycler and the indicator at 1, 2
        // and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemRecommendForYouBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.heytap.widget.recycler.BannerIndicatorView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.heytap.store.product.productdetail.widget.NestedSlidingRecyclerView) bindings[2]
            );
        this.indicator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recommendForYouTitle.setTag(null);
        this.recycleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-refresh bit before requestRebind
                // schedules a pass.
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
        if (com.heytap.store.product.BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending LiveData or refresh bit. notifyPropertyChanged informs data
            // listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.heytap.store.product.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered source; the unchecked cast relies on
                // executeBindings having put the isGone LiveData there.
                return onChangeDataIsGone((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataIsGone(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataIsGone, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true so a rebind follows;
        // other field ids are ignored.
        if (fieldId == com.heytap.store.product.BR._all) {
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
            // Copying and zeroing inside the lock keeps a change that lands mid-pass as a fresh
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder data = mData;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> dataIsGone = null;
        boolean dataIsGoneValue = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (data != null) {
                    // read data.isGone
                    dataIsGone = data.isGone();
                }
                // Runs even when dataIsGone is null, so an observer on a previous holder's
                // LiveData is dropped or replaced at slot 0.
                updateLiveDataRegistration(0, dataIsGone);


                if (dataIsGone != null) {
                    // read data.isGone.getValue()
                    dataIsGoneValue = ViewDataBinding.safeUnbox(dataIsGone.getValue());
                }
        }
        // Mask 0x7 means any of the three bits reapplies the flag to all three views at once.
        if ((dirtyFlags & 0x7L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.indicator, dataIsGoneValue);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.recommendForYouTitle, dataIsGoneValue);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.recycleView, dataIsGoneValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.isGone
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

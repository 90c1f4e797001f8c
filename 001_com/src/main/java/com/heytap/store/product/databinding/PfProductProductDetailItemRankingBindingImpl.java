/*
 * Shows one ranking entry from a RankingViewHolder whose entity is a MutableLiveData of
 * RankingBean. Three dirty bits drive it: 0x1 when that LiveData reports a change, 0x2 when
 * setData replaces the holder, and 0x4 for a full refresh. Each pass of executeBindings
 * re-registers the current LiveData at observable slot 0 and reads its value. It then sends the
 * URL to bindImageFromUrl for the icon, the isGone flag to ViewKt.isGone for the layout, and the
 * name to the text view. Updates from the LiveData reach this binding only after a LifecycleOwner
 * has been set on it, as ViewDataBinding requires for LiveData sources.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public class PfProductProductDetailItemRankingBindingImpl extends PfProductProductDetailItemRankingBinding {
    private final android.widget.FrameLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the forward arrow, at index 4, is found by id; the layout, icon and name at indices
        // 1 to 3 are found by binding tags, which the constructor clears.
        sViewsWithIds.put(R.id.product_ranking_forward, 4);
    }
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemRankingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemRankingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: observable slot 0, which executeBindings fills with data.entity.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.productDetailRankingIcon.setTag(null);
        this.productDetailRankingLayout.setTag(null);
        this.productDetailRankingName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment clears the other bits and leaves only the full-refresh bit 0x4.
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
            setData((com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps any pending entity or refresh bit alongside the new data bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.heytap.store.product.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered, in executeBindings; the cast is unchecked and
                // relies on that registration holding the entity LiveData.
                return onChangeDataEntity((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.RankingBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataEntity(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.RankingBean> DataEntity, int fieldId) {
        // Only a whole-object change (BR._all) sets the entity bit and returns true, which lets
        // the base class schedule a rebind; any other field id is ignored.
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
            // Taking and zeroing the mask under the lock means a change that arrives during this
            // pass sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder data = mData;
        androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.RankingBean> dataEntity = null;
        java.lang.String dataEntityUrl = null;
        boolean dataEntityIsGone = false;
        java.lang.String dataEntityName = null;
        com.heytap.store.product.productdetail.data.bean.RankingBean dataEntityValue = null;

        // Mask 0x7 covers all three bits, so a change to the holder, the LiveData or a full
        // refresh reloads all three views together.
        if ((dirtyFlags & 0x7L) != 0) {


                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }
                // Runs even when dataEntity is null, so an observer left from a previous holder's
                // LiveData is replaced or dropped at slot 0.
                updateLiveDataRegistration(0, dataEntity);


                if (dataEntity != null) {
                    // read data.entity.getValue()
                    dataEntityValue = dataEntity.getValue();
                }


                // Example: a holder whose LiveData is still empty leaves url and name null and
                // isGone false, and those defaults are what the three calls below receive.
                if (dataEntityValue != null) {
                    // read data.entity.getValue().isGone()
                    dataEntityIsGone = dataEntityValue.isGone();
                    // read data.entity.getValue().getName()
                    dataEntityName = dataEntityValue.getName();
                    // read data.entity.getValue().getUrl()
                    dataEntityUrl = dataEntityValue.getUrl();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productDetailRankingIcon, dataEntityUrl);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productDetailRankingLayout, dataEntityIsGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productDetailRankingName, dataEntityName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data.entity
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

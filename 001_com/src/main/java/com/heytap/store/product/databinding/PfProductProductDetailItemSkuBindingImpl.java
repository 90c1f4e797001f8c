/*
 * Switches the SKU item between two display states driven by the holder's showSkuSelect LiveData.
 * mboundView1, a ConstraintLayout Group, gets the negated value and tvText gets the value itself,
 * both through ViewKt.isGone. The LiveData is registered as local field 0, so a change in its
 * value sets bit 0x1 through onFieldChange and schedules a rebind; setData sets 0x2 and
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock, re-registers
 * the current LiveData, unboxes its value with null treated as false, and pushes it to both views.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemSkuBindingImpl extends PfProductProductDetailItemSkuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Five views with ids but no expressions fill slots 3 to 7; slots 0 to 2 are the tagged
        // root, the Group and tvText.
        sViewsWithIds.put(R.id.buyType, 3);
        sViewsWithIds.put(R.id.newSkuLayout, 4);
        sViewsWithIds.put(R.id.promoProductLayout, 5);
        sViewsWithIds.put(R.id.tv, 6);
        sViewsWithIds.put(R.id.amount_view, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * A Group applies its visibility to every view it references in the ConstraintLayout, so one
     * flag switches a whole set of views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView1;

    public PfProductProductDetailItemSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PfProductProductDetailItemSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, index 0, is reserved for the showSkuSelect LiveData.
        super(bindingComponent, root, 1
            , (com.heytap.store.product.productdetail.widget.AddAndSubView) bindings[7]
            , (com.heytap.store.product.productdetail.widget.sku.SkuItemLayout) bindings[3]
            , (com.heytap.store.product.productdetail.widget.newsku.SkuLayout) bindings[4]
            , (com.heytap.store.product.productdetail.widget.promo.PromoProductLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
        this.mboundView1.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the invalidate bit alone, which the 0x7
                // mask still accepts.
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
            setData((com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only one registered, in executeBindings, so any other id falls
                // through to false.
                return onChangeDataShowSkuSelect((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataShowSkuSelect(MutableLiveData<java.lang.Boolean> DataShowSkuSelect, int fieldId) {
        // A LiveData change is reported with BR._all; setting 0x1 and returning true lets the base
        // class schedule a rebind.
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
        com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder data = mData;
        boolean dataShowSkuSelectValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> dataShowSkuSelect = null;
        java.lang.Boolean dataShowSkuSelectGetValue = null;

        // Example: a holder swap after the first bind leaves 0x2, and 0x2 & 0x7 is nonzero, so the
        // LiveData is fetched again and both views are updated.
        if ((dirtyFlags & 0x7L) != 0) {


                if (data != null) {
                    // read data.showSkuSelect
                    dataShowSkuSelect = data.getShowSkuSelect();
                }
                // Re-registering on each pass moves the observer to the current holder's LiveData.
                // With null, it drops the old registration, so a previous holder's changes stop
                // reaching this binding.
                updateLiveDataRegistration(0, dataShowSkuSelect);


                if (dataShowSkuSelect != null) {
                    // read data.showSkuSelect.getValue()
                    dataShowSkuSelectGetValue = dataShowSkuSelect.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(data.showSkuSelect.getValue())
                dataShowSkuSelectValue = androidx.databinding.ViewDataBinding.safeUnbox(dataShowSkuSelectGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: true gives the Group false and tvText true; false or null gives the Group
            // true and tvText false, so the two views always receive opposite flags.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.mboundView1, androidx.databinding.ViewDataBinding.safeUnbox(dataShowSkuSelectValue) == false);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvText, androidx.databinding.ViewDataBinding.safeUnbox(dataShowSkuSelectValue));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.showSkuSelect
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

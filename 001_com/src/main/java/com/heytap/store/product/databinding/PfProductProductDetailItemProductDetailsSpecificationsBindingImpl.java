/*
 * Fills the specification row from a ProductDetailsSpecificationViewHolder: its Specification
 * entity gives name to the title and valueShow to the content. setData sets bit 0x1 and
 * invalidateAll sets bit 0x2, and both schedule a rebind. executeBindings takes and clears the
 * bits under the lock, then rewrites both texts if either bit was set.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemProductDetailsSpecificationsBindingImpl extends PfProductProductDetailItemProductDetailsSpecificationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id alone; all three slots are filled from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PfProductProductDetailItemProductDetailsSpecificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 3-slot array: 0 is the root LinearLayout, 1 the title and 2 the content, in the
        // order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductDetailsSpecificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the lookup tags, since the fields now hold the views directly.
        this.constraintLayout.setTag(null);
        this.content.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts with everything pending, so the first pass sets both texts even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 alone, which passes the 0x3 mask on the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones start value, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.data; a value of the wrong type for BR.data fails
        // at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps an earlier invalidate bit, so setData after invalidateAll leaves 0x3 and
            // both are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setData made during the view writes sets a fresh bit
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.adapter.holder.ProductDetailsSpecificationViewHolder data = mData;
        java.lang.String dataEntityValueShow = null;
        com.heytap.store.product.productdetail.data.Specification dataEntity = null;
        java.lang.String dataEntityName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }


                // If the holder or its entity is null, both strings stay null and both TextViews
                // are handed null text.
                if (dataEntity != null) {
                    // read data.entity.valueShow
                    dataEntityValueShow = dataEntity.getValueShow();
                    // read data.entity.name
                    dataEntityName = dataEntity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, dataEntityValueShow);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, dataEntityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

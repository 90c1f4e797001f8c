/*
 * Connects the VIP row layout to a ProductVipViewHolder slot through Android data binding. The
 * constructor has mapBindings collect five views into an array. It passes slots 1 to 4 to the
 * superclass as the icon, name, line and get views, and keeps slot 0 as the root ConstraintLayout.
 * It then calls invalidateAll so a first pass is scheduled. A long dirty mask records pending
 * work, with bit 0x1 named for the data variable and bit 0x2 for a full refresh. executeBindings
 * only clears that mask and writes nothing to the views.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class PfProductProductDetailItemProductVipBindingImpl
        extends PfProductProductDetailItemProductVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its index in the bindings array; indices 1 to 4 are listed here and
     * index 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.heytap.store.sdk.R.id.productDetailVipIcon, 1);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.productDetailVipName, 2);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.vip_line, 3);
        sViewsWithIds.put(com.heytap.store.sdk.R.id.vipGet, 4);
    }

    public PfProductProductDetailItemProductVipBindingImpl(@Nullable
                                                           androidx.databinding.DataBindingComponent bindingComponent, @NonNull
                                                           View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, com.heytap.store.product.databinding.PfProductProductDetailItemProductVipBindingImpl.sIncludes, com.heytap.store.product.databinding.PfProductProductDetailItemProductVipBindingImpl.sViewsWithIds));
    }

    private PfProductProductDetailItemProductVipBindingImpl(@Nullable
                                                            androidx.databinding.DataBindingComponent bindingComponent, @NonNull
                                                            View root, @NonNull
                                                            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can look it
        // up instead of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment rather than an OR, so any other pending bits are dropped and only
            // the full-refresh bit remains before requestRebind schedules a pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.data is accepted; any other id returns false. An object of the wrong type fails
        // the cast with ClassCastException.
        if (com.heytap.store.product.BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ProductVipViewHolder Data) {
        // Stores the reference only; no dirty bit is set and no rebind is requested here.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no observable source is ever
        // registered to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing under the same lock that hasPendingBindings reads makes it return false
            // until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

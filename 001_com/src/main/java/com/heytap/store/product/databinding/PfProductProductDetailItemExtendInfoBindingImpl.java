package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import com.heytap.store.sdk.R;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.BR;

// Generated-form binding of the layout (written by hand: no data-binding processor runs in this build).
public class PfProductProductDetailItemExtendInfoBindingImpl extends PfProductProductDetailItemExtendInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map is empty, so mapBindings fills only slot 0 with the root, matching the count of
        // 1 below.
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemExtendInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemExtendInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and bit 0x1 a change of data. Setting 0x2 here
                // drops any pending 0x1.
                mDirtyFlags = 0x2L;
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
        // Only BR.data is accepted. Any other id returns false.
        if (BR.data == variableId) {
            // A non-null variable of another type throws ClassCastException. A null value passes
            // and clears mData.
            setData((com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mData is inherited from the abstract binding.
     */
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ExtendInfoViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps a pending full-invalidation bit set while marking the data change.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered for BR.data are told of the new value before the rebind is
        // requested.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears both bits, so hasPendingBindings is false until the next setData or
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}

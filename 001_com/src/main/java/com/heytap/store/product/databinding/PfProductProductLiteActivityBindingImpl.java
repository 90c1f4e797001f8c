/*
 * Concrete binding for the lite activity layout, whose only mapped view is its root FrameLayout.
 * No id table is needed, so mapBindings fills a single slot from the root's tag. The constructor
 * passes that slot up, clears the tag, records the binding on the root and calls invalidateAll.
 * The dirty flag then stays set until executeBindings clears it. The layout has no variables or
 * observed fields, so that pass only resets the flag.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PfProductProductLiteActivityBindingImpl extends PfProductProductLiteActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view is found by id; only the tagged root is mapped.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public PfProductProductLiteActivityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Requests one slot, which mapBindings fills with the root at index 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Clears the flag only; there are no expressions to evaluate.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True from construction until the first scheduled pass has run.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks dirty before scheduling, so a query made in between reports pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // With no observed fields, this never asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id without storing a value.
        return true;
    }

    private PfProductProductLiteActivityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0, the root, becomes the fragment container, and 0 observed fields are registered.
        super(dataBindingComponent, view, 0, (FrameLayout) objArr[0]);
        this.mDirtyFlags = -1L;
        // Removes the plain mapping tag from the root before setRootTag stores this binding on the
        // view.
        this.productLiteListFragmentContainer.setTag(null);
        setRootTag(view);
        // Called once the fields and root tag are set, so the first rebind is scheduled with
        // complete state.
        invalidateAll();
    }
}

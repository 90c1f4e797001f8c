/*
 * Concrete binding for the lite list fragment layout. The refresh layout and list are found by id
 * into slots 1 and 2, and the tagged root FrameLayout fills slot 0. That root has no public field,
 * so it is kept privately. The constructor wires the fields, clears the root tag, records the
 * binding and calls invalidateAll. The dirty flag stays set until executeBindings resets it, and
 * no expressions are evaluated in that pass.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.sdk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PfProductProductLiteListFragmentLayoutBindingImpl extends PfProductProductLiteListFragmentLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the refresh layout id to slot 1 and the list id to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Nonzero while a rebind is pending; it is guarded by this.
     */
    private long mDirtyFlags;

    @NonNull
    private final FrameLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.product_lite_refresh, 1);
        sparseIntArray.put(R.id.product_lite_rv, 2);
    }

    public PfProductProductLiteListFragmentLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Requests three slots: the root plus the two ids in the table.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared, because the layout binds no expressions.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending from invalidateAll until the next executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Marks dirty before requesting a rebind, so queries in between see it pending.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so the result is always no rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and stores nothing.
        return true;
    }

    private PfProductProductLiteListFragmentLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 1 becomes the refresh layout and slot 2 the list, in the order the base constructor
        // expects.
        super(dataBindingComponent, view, 0, (SmartRefreshLayout) objArr[1], (RecyclerView) objArr[2]);
        this.mDirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        this.mboundView0 = frameLayout;
        // Clears the plain tag that marked the root for mapping before setRootTag records this
        // binding.
        frameLayout.setTag(null);
        setRootTag(view);
        // Called last, so the first rebind is scheduled only after every field is assigned.
        invalidateAll();
    }
}

/*
 * Concrete binding for the empty-list layout: a static table maps each view id to a slot,
 * mapBindings walks the root and fills a 13-slot array, and the private constructor hands those
 * slots, cast to their view types, to the abstract parent. The layout has no variables or observed
 * fields, so a bind pass only clears the dirty flags and forwards to the stub's binding once that
 * stub has been inflated. mDirtyFlags is read and written under the instance lock.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public class PfProductProductDetailEmptyListFragmentBindingImpl extends PfProductProductDetailEmptyListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the array mapBindings returns; slot 0 is the root, so the
        // ids take 1 through 12. A new id needs a free slot and a matching cast in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_empty_app_bar_bg, 1);
        sViewsWithIds.put(R.id.pf_product_empty_back, 2);
        sViewsWithIds.put(R.id.pf_product_empty_list_layout, 3);
        sViewsWithIds.put(R.id.pf_product_empty_tips_header, 4);
        sViewsWithIds.put(R.id.pf_product_empty__no_product, 5);
        sViewsWithIds.put(R.id.pf_product_empty_tip_text, 6);
        sViewsWithIds.put(R.id.no_product_base_line_top, 7);
        sViewsWithIds.put(R.id.pf_product_empty_product_left_line, 8);
        sViewsWithIds.put(R.id.pf_product_empty_recommend_for_you_title, 9);
        sViewsWithIds.put(R.id.pf_product_empty_product_right_line, 10);
        sViewsWithIds.put(R.id.pf_product_empty_recommend_list, 11);
        sViewsWithIds.put(R.id.pf_product_empty_no_list_layout, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailEmptyListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot 0 plus the 12 id slots; sIncludes is null because no included
        // bindings are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailEmptyListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing is observed; slot 12 is a ViewStub wrapped in a
        // ViewStubProxy, and every other slot is cast straight to its field type, so the id table
        // and these casts must agree.
        super(bindingComponent, root, 0
            , (com.google.android.material.internal.BaselineLayout) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.heytap.store.product_support.widget.RecommendSingleFlowView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the slot 0 view before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        // Ties the stub's later binding to this one so executeBindings can forward to it.
        this.pfProductEmptyNoListLayout.setContainingBinding(this);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag here; any nonzero value makes hasPendingBindings return
                // true.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the work runs, so an invalidation arriving during the pass
            // sets them again.
            mDirtyFlags = 0;
        }
        // The stub is only bound once it has been inflated
        if (pfProductEmptyNoListLayout.getBinding() != null) {
            executeBindingsOn(pfProductEmptyNoListLayout.getBinding());
        }
    }
    /**
     * Starts with all bits set, so the object counts as pending until the constructor's
     * invalidateAll sets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

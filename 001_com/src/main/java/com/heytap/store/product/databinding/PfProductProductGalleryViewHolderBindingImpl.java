/*
 * Concrete gallery binding that finds its views and tracks whether a rebind is pending. The static
 * id table maps five view ids to slots 1 to 5 of the array filled by mapBindings, and slot 0 holds
 * the tagged root. The private constructor casts each slot into the base constructor, links the
 * stub proxy back to this binding, then calls invalidateAll. That call marks the binding dirty and
 * schedules executeBindings. executeBindings clears the flag and flushes the stub's own binding
 * once one exists.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.heytap.store.sdk.R;

public class PfProductProductGalleryViewHolderBindingImpl extends PfProductProductGalleryViewHolderBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to array slots; for example, the gallery list id goes to slot 2, which later
     * becomes the RecyclerView argument.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds 0 when nothing is pending and nonzero when a rebind is due; every access is guarded by
     * this.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.pf_product_product_detail_product_gallery_layout, 1);
        sparseIntArray.put(R.id.pf_product_product_detail_gallery_view, 2);
        sparseIntArray.put(R.id.pf_product_product_detail_gallery_ad_img, 3);
        sparseIntArray.put(R.id.pf_product_product_detail_gallery_index, 4);
        sparseIntArray.put(R.id.pf_product_gallery_pendant_stub, 5);
    }

    public PfProductProductGalleryViewHolderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Requests 6 slots, the tagged root plus the five ids in the table, or the indexes up to 5
        // would overflow.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub inflates a layout that has a binding, so the flush
        // is skipped before then.
        if (this.pfProductGalleryPendantStub.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.pfProductGalleryPendantStub.getBinding());
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending only between invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requestRebind, so hasPendingBindings answers true until the
            // scheduled pass runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id and stores nothing, because the layout declares no variables.
        return true;
    }

    private PfProductProductGalleryViewHolderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 0 is the root and becomes the collapsing toolbar, and slot 5 is wrapped as a
        // ViewStubProxy. The 0 passed here registers no observed fields.
        super(dataBindingComponent, view, 0, new ViewStubProxy((ViewStub) objArr[5]), (ImageView) objArr[3], (TextView) objArr[4], (RecyclerView) objArr[2], (ConstraintLayout) objArr[1], (CollapsingToolbarLayout) objArr[0]);
        this.mDirtyFlags = -1L;
        // Lets the proxy bind the layout it inflates later with this binding's component.
        this.pfProductGalleryPendantStub.setContainingBinding(this);
        // Clears the plain tag that mapBindings used to find the root, and setRootTag then records
        // this binding on the view.
        this.pfProductProductDetailToolbarLayout.setTag(null);
        setRootTag(view);
        // Runs last, after the views and the root tag are in place, so the first rebind is only
        // scheduled once the state is complete.
        invalidateAll();
    }
}

/*
 * Fills in the integral price bar binding: it maps five tagged views from one or more root views
 * and tracks the data variable with a bit mask. Construction maps the views, clears their tags,
 * records the binding on the roots and calls invalidateAll, which requests a rebind. The
 * mDirtyFlags mask is shared by invalidateAll, hasPendingBindings and executeBindings, and every
 * read or write of it is under the binding's own lock. executeBindings only resets the mask and
 * writes to no view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;

@SuppressWarnings("unchecked")
public class PfProductIntegralPriceBarBindingImpl extends PfProductIntegralPriceBarBinding  {

    /**
     * Stays null because no included sub-layouts need mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Stays null, so mapBindings finds only the views that carry binding tags and does no lookup
     * by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The 5 sizes the bindings array, so mapped views land at indices 0 to 4.
     */
    public PfProductIntegralPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }
    private PfProductIntegralPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The indices come from the tags mapBindings read, not from constructor order: 0 is the
        // activity view, 1 to 3 are the left, middle and right prices, and 4 is the extend tips.
        super(bindingComponent, roots[0], 0
            , (com.heytap.store.product.productdetail.widget.PriceBarActivityView) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings relied on, so the views' tag slots are free once mapping is
        // done.
        this.pfProductPriceBarIntegralActivityView.setTag(null);
        this.pfProductPriceBarIntegralExtendTips.setTag(null);
        this.pfProductPriceBarIntegralLeftPrice.setTag(null);
        this.pfProductPriceBarIntegralMiddlePrice.setTag(null);
        this.pfProductPriceBarIntegralRightPrice.setTag(null);
        // Stores this binding on the root views so a later bind call can find it rather than
        // mapping again.
        setRootTag(roots);
        // Has to run last, after every field is assigned, because it schedules the first binding
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1 (0x2); bit 0, the data bit, is not set by this call.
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
        // Only BR.data is accepted; any other id makes the method return false and leaves mData as
        // it was.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.widget.IntegralPriceBarView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.widget.IntegralPriceBarView Data) {
        // Only stores the reference that getData returns, with no dirty bit set and no rebind
        // requested.
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the local field count passed to super is 0 and no observable is
        // registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is all this does, so hasPendingBindings reports false until the next
        // invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Fills in the pre-sell extra info binding for a layout given as an array of root views, with six
 * tagged views and no variables. Five views go to the parent's public fields, and the one at index
 * 2 is kept in a private field. The constructor clears every tag, records the binding on the roots
 * and calls invalidateAll, and a one-bit dirty mask tracks pending work under the binding's lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class PfProductPreSellExtendInfoLayoutBindingImpl extends PfProductPreSellExtendInfoLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The view at tag index 2 has no public field, so it is only held here.
     */
    @NonNull
    private final View mboundView2;

    public PfProductPreSellExtendInfoLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // A count of 6 covers indices 0 to 5, including index 2, which is stored privately.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
    }
    private PfProductPreSellExtendInfoLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The tag indices map as follows: 0 deposit, 1 deposit time, 5 question icon, 3
        // final-payment text, 4 its time; index 2 is skipped here.
        super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Is assigned after super because the field belongs to this subclass, and its tag is
        // cleared like the others.
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.pfProductPreSellExtendInfoDeposit.setTag(null);
        this.pfProductPreSellExtendInfoDepositTime.setTag(null);
        this.pfProductPreSellExtendInfoQuestionLogo.setTag(null);
        this.pfProductPreSellExtendInfoRetainage.setTag(null);
        this.pfProductPreSellExtendInfoRetainageTime.setTag(null);
        setRootTag(roots);
        // Has to come after every field is set, since it requests the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0 is the only flag because no variables exist.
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
        // Reports success for any variable id but stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only resets the flag and leaves all six views unchanged.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

/*
 * Fills the promotion row's title from the bound PromoItemViewHolder. setData stores the holder,
 * sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2 instead. When the
 * pass runs, executeBindings takes and clears the mask under the lock. It then walks from data to
 * its SkuBean to the title, stopping at the first null, and writes the result to tvTitle. The
 * flexbox view is exposed through the superclass but is never written here.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.sdk.R;

public class PfProductProductDetailItemPromoBindingImpl extends PfProductProductDetailItemPromoBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the flexbox has an id entry, at index 2; the title at index 1 is found during mapping
     * by its binding tag, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.flexboxLayout, 2);
    }
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemPromoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 for the root, 1 for the title and 2 for the flexbox.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemPromoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (com.heytap.store.product.BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending full-refresh bit. notifyPropertyChanged informs listeners of
            // the data property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.heytap.store.product.BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing inside the lock means a setData that arrives during the pass
            // sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String polyDataSkuBeanTitle = null;
        com.heytap.store.product.productdetail.data.SkuBean dataSkuBean = null;
        com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder data = mData;

        // Mask 0x3 covers both the data bit and the full-refresh bit, so either one reloads the
        // title.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.skuBean
                    dataSkuBean = data.getSkuBean();
                }


                // Example: a null holder, or a holder whose getSkuBean returns null, leaves
                // polyDataSkuBeanTitle null, and null is what reaches setText.
                if (dataSkuBean != null) {
                    // read data.skuBean.title
                    polyDataSkuBeanTitle = dataSkuBean.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, polyDataSkuBeanTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

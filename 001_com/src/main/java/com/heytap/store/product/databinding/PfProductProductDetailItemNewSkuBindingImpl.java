/*
 * Writes the holder's skuBean title into tvTitle. setData stores the holder, sets dirty bit 0x1,
 * announces BR.data and requests a rebind. invalidateAll sets bit 0x2. executeBindings copies and
 * zeroes the bits under the instance lock, then does its reads and the text write outside the
 * lock. Both bits fall inside mask 0x3, so either one refreshes the title.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemNewSkuBindingImpl extends PfProductProductDetailItemNewSkuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the flexbox has an id mapping, to slot 2. The title still fills slot 1, and its tag
        // is cleared below.
        sViewsWithIds.put(R.id.flexboxLayout, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductProductDetailItemNewSkuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root, title and flexbox.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemNewSkuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the title's tag after mapping, as is done for the root.
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value, so the constructor leaves exactly 0x2
                // pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, from construction or setData until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data id is accepted; other ids return false.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Example: after the constructor the bits are 0x2. setData makes them 0x3, and the
            // next pass sees 0x3 & 0x3 != 0 and rewrites the title.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that data changed, before the pass is queued.
        notifyPropertyChanged(BR.data);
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
            // Copies and zeroes the bits under the lock. A setData during the view write then sets
            // a new bit and gets another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mData once, so the whole pass uses one holder even if setData replaces it
        // meanwhile.
        NewSkuViewHolder data = mData;
        com.heytap.store.product.productdetail.data.SkuBean androidDataBindingCollectionDataSkuBeanGet = null;
        java.lang.String dataSkuBeanTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If the holder or its skuBean is null, dataSkuBeanTitle stays null and the title
                // is set to null text.
                if (data != null) {
                    // read data.skuBean
                    androidDataBindingCollectionDataSkuBeanGet = data.getSkuBean();
                }


                if (androidDataBindingCollectionDataSkuBeanGet != null) {
                    // read data.skuBean.title
                    dataSkuBeanTitle = androidDataBindingCollectionDataSkuBeanGet.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on the same 0x3 mask, so any pending bit reaches the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, dataSkuBeanTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

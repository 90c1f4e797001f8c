/*
 * Fills a selling-point item from its holder. On each rebind, the title and subtitle of the
 * holder's sellParamForm are written into tvSellingPoint and tvDes, while iv and div are only
 * located. setData and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and, if either is set, reads
 * the holder and pushes both strings. A null holder or form clears both texts.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemSellingpointviewBindingImpl extends PfProductProductDetailItemSellingpointviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views with ids but no binding expressions go into slots 3 and 4 of the bindings array;
        // slots 0 to 2 hold the views that carry binding tags.
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.div, 4);
    }

    public PfProductProductDetailItemSellingpointviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4, match the highest index used in the id table and in the
        // casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PfProductProductDetailItemSellingpointviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the binding markers the layout put on these views once they
        // have been mapped.
        this.content.setTag(null);
        this.tvDes.setTag(null);
        this.tvSellingPoint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with just the
                // invalidate bit; the 0x3 mask in executeBindings still treats it as a full
                // rebind.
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
        // Only the data variable is accepted. Any other id returns false, and a holder of the
        // wrong type fails the cast.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed in so that a pending invalidate bit is kept.
            mDirtyFlags |= 0x1L;
        }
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
            // Taking and clearing the flags under the lock means a setData racing with this pass
            // sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataSellParamFormTitle = null;
        com.heytap.store.product.businessbase.data.newdata.SellParamForm dataSellParamForm = null;
        java.lang.String dataSellParamFormSubTitle = null;
        com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder data = mData;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the holder
        // is read even if setData was never called.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.sellParamForm
                    dataSellParamForm = data.getSellParamForm();
                }


                if (dataSellParamForm != null) {
                    // read data.sellParamForm.title
                    dataSellParamFormTitle = dataSellParamForm.getTitle();
                    // read data.sellParamForm.subTitle
                    dataSellParamFormSubTitle = dataSellParamForm.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both setters run whenever the mask matches, so null strings from a missing holder or
            // form also reach the views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDes, dataSellParamFormSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellingPoint, dataSellParamFormTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

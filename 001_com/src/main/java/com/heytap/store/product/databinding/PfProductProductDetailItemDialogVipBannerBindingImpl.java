/*
 * Binds a DialogVipBannerViewHolder to the VIP banner views. setData stores the holder and sets
 * bit 0x1, invalidateAll sets bit 0x2, and either one leads to executeBindings. That pass reads
 * the holder's entity once and writes its memberDesc to name and its desc to textHint. No
 * observable field is tracked, so changes inside the entity only show after another setData or
 * invalidateAll.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemDialogVipBannerBindingImpl extends PfProductProductDetailItemDialogVipBannerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts five views into slots 3 to 7 by id. Slots 0 to 2 (container, name, textHint) are the
     * tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.ivImage, 4);
        sViewsWithIds.put(R.id.tvDetail, 5);
        sViewsWithIds.put(R.id.tvStatus, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    // ===========================================================
    // Constructors
    // ===========================================================
    public PfProductProductDetailItemDialogVipBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemDialogVipBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false. The casts must
        // line up with the slots; for example, name comes from slot 1 and progress from slot 7.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (com.heytap.store.product.productdetail.widget.RecyclerViewImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.heytap.store.product.productdetail.widget.VipProgressBar) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.heytap.store.product.productdetail.widget.ArrowView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.container.setTag(null);
        this.name.setTag(null);
        this.textHint.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and overwrites the all-ones start value.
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
        // Any variable id other than BR.data is not applied and returns false.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x1 marks the holder as changed. Both 0x1 and 0x2 fall under the 0x3 mask checked in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered here, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set by a concurrent setData for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataEntityMemberDesc = null;
        com.heytap.store.product.businessbase.data.newdata.MemberPromotionDetail dataEntity = null;
        java.lang.String dataEntityDesc = null;
        com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null holder or a null entity leaves both strings null, and null then becomes
                // the text of name and textHint.
                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }


                if (dataEntity != null) {
                    // read data.entity.desc
                    dataEntityDesc = dataEntity.getDesc();
                    // read data.entity.memberDesc
                    dataEntityMemberDesc = dataEntity.getMemberDesc();
                }
        }
        // This pass writes only name and textHint and does not touch the other views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataEntityMemberDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHint, dataEntityDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

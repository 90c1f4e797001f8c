/*
 * Shows the holder's DialogPromotionTips in three text views. The gift text and gift visibility
 * flag go to tvGifts, the live pair to tvSellPoint and the huabei pair to tvStaging, with each
 * flag passed through ViewKt.isGone before its text is set. setData sets bit 0x1 and invalidateAll
 * sets bit 0x2; executeBindings takes and clears them under the lock and redoes all six
 * assignments when either is set. With no holder or no tips, every text is null and every flag is
 * false.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemSkuDiscountInformationBindingImpl extends PfProductProductDetailItemSkuDiscountInformationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views: all four views are found through their binding tags and fill
     * slots 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PfProductProductDetailItemSkuDiscountInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private PfProductProductDetailItemSkuDiscountInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observable, so onFieldChange always returns
        // false. The slot order is container 0, tvStaging 1, tvGifts 2, tvSellPoint 3.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Removing the tags after mapping clears the layout's binding markers from the views.
        this.container.setTag(null);
        this.tvGifts.setTag(null);
        this.tvSellPoint.setTag(null);
        this.tvStaging.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the invalidate bit alone; the 0x3
                // mask still rebinds on it.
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
        // Only the data variable is handled; other ids return false so the caller knows it was not
        // set.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed so that a pending invalidate bit survives.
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
            // Snapshot and clear under the lock, so a setData that arrives mid-pass sets a new bit
            // and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataDialogPromotionTipsIsGoneLive = false;
        java.lang.String dataDialogPromotionTipsLive = null;
        java.lang.String dataDialogPromotionTipsGift = null;
        boolean dataDialogPromotionTipsIsGoneGift = false;
        boolean dataDialogPromotionTipsIsGoneHuaBei = false;
        com.heytap.store.product.productdetail.data.DialogPromotionTips dataDialogPromotionTips = null;
        java.lang.String dataDialogPromotionTipsHuabei = null;
        com.heytap.store.product.productdetail.adapter.holder.SkuDiscountInformationViewHolder data = mData;

        // Example: setData alone leaves 0x1, and 0x1 & 0x3 is nonzero, so the tips are read again.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.dialogPromotionTips
                    dataDialogPromotionTips = data.getDialogPromotionTips();
                }


                // Tips are read once per pass. A null tips object leaves the defaults, so each
                // view gets a false flag and a null text.
                if (dataDialogPromotionTips != null) {
                    // read data.dialogPromotionTips.live
                    dataDialogPromotionTipsLive = dataDialogPromotionTips.getLive();
                    // read data.dialogPromotionTips.isGoneLive
                    dataDialogPromotionTipsIsGoneLive = dataDialogPromotionTips.isGoneLive();
                    // read data.dialogPromotionTips.gift
                    dataDialogPromotionTipsGift = dataDialogPromotionTips.getGift();
                    // read data.dialogPromotionTips.isGoneGift
                    dataDialogPromotionTipsIsGoneGift = dataDialogPromotionTips.isGoneGift();
                    // read data.dialogPromotionTips.huabei
                    dataDialogPromotionTipsHuabei = dataDialogPromotionTips.getHuabei();
                    // read data.dialogPromotionTips.isGoneHuaBei
                    dataDialogPromotionTipsIsGoneHuaBei = dataDialogPromotionTips.isGoneHuaBei();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each flag is applied before its text, and all three pairs are written on every
            // matching pass.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvGifts, dataDialogPromotionTipsIsGoneGift);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGifts, dataDialogPromotionTipsGift);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvSellPoint, dataDialogPromotionTipsIsGoneLive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSellPoint, dataDialogPromotionTipsLive);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.tvStaging, dataDialogPromotionTipsIsGoneHuaBei);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaging, dataDialogPromotionTipsHuabei);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

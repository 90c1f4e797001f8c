/*
 * Keeps the add-on purchase item's views in step with a DialogAddBuyViewHolder. setData marks the
 * holder dirty, and the constructor and invalidateAll mark everything dirty; each of them requests
 * a rebind. In executeBindings the holder's currentSku LiveData is registered as observed local
 * field 0, and the current item's icon, prices, name and image URL are copied into the views. A
 * later value change of that LiveData reaches onFieldChange, sets its own bit and leads to another
 * pass. mDirtyFlags is shared by these paths and is only touched under the object's lock.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemDialogAddBuyBindingImpl extends PfProductProductDetailItemDialogAddBuyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the SKU layout into slot 7 by view id; slots 0 to 6 are the root and the tagged views
     * whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.skuLayout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // ===========================================================
    // Constructors
    // ===========================================================
    public PfProductProductDetailItemDialogAddBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 slots from the inflated tree, and the private
        // constructor unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemDialogAddBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, which is only the currentSku LiveData. Each cast
        // must match its slot, or it fails with a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.heytap.store.product.productdetail.widget.sku.SkuItemLayout) bindings[7]
            );
        this.addToCart.setTag(null);
        this.currentPrice.setTag(null);
        this.differenceOfPrices.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.originPrice.setTag(null);
        this.productName.setTag(null);
        this.productPic.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x4 is the bit no variable owns and is used only for a full
        // rebind. It also overwrites the all-ones start value.
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.data is not applied and returns false.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 marks the holder as changed. notifyPropertyChanged then informs BR.data
            // observers, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataCurrentSku((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCurrentSku(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem> DataCurrentSku, int fieldId) {
        // A LiveData value update arrives with BR._all, which sets bit 0x1. Returning true asks
        // for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dataCurrentSkuResId = 0;
        java.lang.String dataCurrentSkuPrice = null;
        androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem> dataCurrentSku = null;
        boolean dataCurrentSkuSaveGone = false;
        java.lang.String dataCurrentSkuShowSaveMoney = null;
        com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder data = mData;
        java.lang.String dataCurrentSkuGoodsUrl = null;
        android.text.SpannedString dataCurrentSkuOriginPrice = null;
        java.lang.String dataCurrentSkuName = null;
        com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem dataCurrentSkuValue = null;

        // Mask 0x7 covers all three bits, so any of them forces a full re-read. For example,
        // setData right after construction leaves 0x4 | 0x2 = 0x6, which passes.
        if ((dirtyFlags & 0x7L) != 0) {



            if (data != null) {
                // read data.currentSku
                dataCurrentSku = data.getCurrentSku();
            }
            // This runs even when dataCurrentSku is null. A null holder, or one with no
            // currentSku, therefore drops the observer on the previous LiveData.
            updateLiveDataRegistration(0, dataCurrentSku);


            if (dataCurrentSku != null) {
                // read data.currentSku.getValue()
                dataCurrentSkuValue = dataCurrentSku.getValue();
            }


            // With no current item, the locals keep their defaults: resource id 0, false for the
            // hide flag, and null texts and URL. These defaults are still pushed to the views
            // below.
            if (dataCurrentSkuValue != null) {
                // read data.currentSku.getValue().resId
                dataCurrentSkuResId = dataCurrentSkuValue.getResId();
                // read data.currentSku.getValue().currentPrice
                dataCurrentSkuPrice = dataCurrentSkuValue.getCurrentPrice();
                // read data.currentSku.getValue().showSaveMoney
                dataCurrentSkuShowSaveMoney = dataCurrentSkuValue.getShowSaveMoney();
                // read data.currentSku.getValue().goodsUrl
                dataCurrentSkuGoodsUrl = dataCurrentSkuValue.getGoodsUrl();
                // read data.currentSku.getValue().originPrice
                dataCurrentSkuOriginPrice = dataCurrentSkuValue.getOriginPrice();
                // read data.currentSku.getValue().saveMoneyIsGone
                dataCurrentSkuSaveGone = dataCurrentSkuValue.getSaveMoneyIsGone();
                // read data.currentSku.getValue().goodsName
                dataCurrentSkuName = dataCurrentSkuValue.getGoodsName();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.setSrc(this.addToCart, dataCurrentSkuResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPrice, dataCurrentSkuPrice);
            // saveMoneyIsGone drives both the price difference and the original price, so the two
            // hide or show together.
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.differenceOfPrices, dataCurrentSkuSaveGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.differenceOfPrices, dataCurrentSkuShowSaveMoney);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.originPrice, dataCurrentSkuSaveGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originPrice, dataCurrentSkuOriginPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productName, dataCurrentSkuName);
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productPic, dataCurrentSkuGoodsUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.currentSku
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

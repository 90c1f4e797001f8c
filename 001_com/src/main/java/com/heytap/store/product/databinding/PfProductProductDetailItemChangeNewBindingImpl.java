/*
 * Turns a ChangeNewViewHolder into view state for the trade-in item. setData and changes to the
 * holder's entity LiveData each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, rereads the entity value, and pushes
 * visibility, image URLs and texts to six views. A null holder, a null LiveData or a null value
 * all collapse to one empty state that hides the main layout.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailItemChangeNewBindingImpl extends PfProductProductDetailItemChangeNewBinding  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots 7 to 12, after the tagged
        // bound views in slots 0 to 6. This lets mapBindings place every view in one 13-slot
        // array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.productChangeNewTitle, 7);
        sViewsWithIds.put(R.id.productChangeNewBg, 8);
        sViewsWithIds.put(R.id.productChangeNewOldTransform, 9);
        sViewsWithIds.put(R.id.productChangeNewText, 10);
        sViewsWithIds.put(R.id.productChangeOldMark, 11);
        sViewsWithIds.put(R.id.productChangeNewMark, 12);
    }
    /**
     * Root FrameLayout in slot 0. It is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * Bit 0x1 means the entity LiveData changed, 0x2 means the data variable changed, and 0x4
     * means a full invalidation. Starting at -1 sets every bit, so nothing is skipped even before
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemChangeNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the 13-slot array. Bound views land
        // by their tags and the rest by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemChangeNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for the entity LiveData. Array slots are
        // reordered into the parent constructor's parameter order; for example, slot 8 becomes
        // productChangeNewBg and slot 12 becomes productChangeNewMark.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Bound views carried binding marker tags that mapBindings needed. Clearing them after
        // mapping leaves the tags unset on the finished views.
        this.mboundView0.setTag(null);
        this.productChangeLayout.setTag(null);
        this.productChangeNewIcon.setTag(null);
        this.productChangeNewLimit.setTag(null);
        this.productChangeNewOldIcon.setTag(null);
        this.productChangePrice.setTag(null);
        this.productChangeText.setTag(null);
        // Ties this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Forces the first executeBindings pass to read every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x4 alone already passes the 0x7 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable is known here. Any other id returns false, telling the caller the
        // variable was not applied.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps the entity bit pending if both changes arrive before the next rebind.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the binding's own data property first, then schedules the view
        // update.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the entity LiveData registered in executeBindings; no other slot is
        // ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeDataEntity((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataEntity(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean> EntityData, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. Returning true asks the
        // base class to schedule a rebind.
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
        // Copying and clearing in one locked step means a change arriving while the views update
        // sets a fresh bit. That bit triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These null and false defaults are what the views receive when any link from holder to
        // value is null.
        java.lang.String oldUrl = null;
        boolean dataPriceOrMemberPriceBool = false;
        java.lang.String pricePrefix = null;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.bean.ChangeNewBean> EntityData = null;
        com.heytap.store.product.productdetail.data.bean.ChangeNewBean dataEntity = null;
        java.lang.String newUrl = null;
        boolean dataEntityLimitBool = false;
        java.lang.String futurePrice = null;
        boolean dataEntityIsNull = false;
        com.heytap.store.product.productdetail.adapter.holder.ChangeNewViewHolder data = mData;

        // 0x7 covers all three bits, so any dirty reason recomputes every value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (data != null) {
                    // read data.entity
                    EntityData = data.getEntity();
                }
                // Registers the current LiveData in observer slot 0, replacing the observer on any
                // previous one. A null LiveData just drops the old registration.
                updateLiveDataRegistration(0, EntityData);


                if (EntityData != null) {
                    // read data.entity.getValue()
                    dataEntity = EntityData.getValue();
                }


                // All six values come from one snapshot of the LiveData value, so visibility flags
                // and texts stay consistent within one pass.
                if (dataEntity != null) {
                    // read data.entity.Value.oldUrl
                    oldUrl = dataEntity.getOldUrl();
                    // read data.entity.Value.pricePrefix
                    pricePrefix = dataEntity.getPricePrefix();
                    // read data.entity.Value.productChangeLimitIsGone
                    dataEntityLimitBool = dataEntity.getProductChangeLimitIsGone();
                    // read data.entity.Value.futurePrice
                    futurePrice = dataEntity.getFuturePrice();
                    // read data.entity.Value.newUrl
                    newUrl = dataEntity.getNewUrl();
                    // read data.entity.Value.futurePriceIsGone
                    dataPriceOrMemberPriceBool = dataEntity.getFuturePriceIsGone();
                }


                // read data.entity.Value == null
                dataEntityIsNull = (dataEntity) == (null);
        }
        // Example: a holder whose LiveData holds null gives dataEntityIsNull true, so
        // productChangeLayout is passed true for isGone. Both images then get null URLs, and
        // productChangePrice gets null text with false for isGone.
        if ((dirtyFlags & 0x7L) != 0) {

            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productChangeLayout, dataEntityIsNull);
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productChangeNewIcon, newUrl);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productChangeNewLimit, dataEntityLimitBool);
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.productChangeNewOldIcon, oldUrl);
            com.heytap.store.product.common.databinding.ViewKt.isGone(this.productChangePrice, dataPriceOrMemberPriceBool);
            // productChangePrice takes both its visibility flag and its text from the same entity,
            // set in the same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productChangePrice, futurePrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productChangeText, pricePrefix);
        }
    }
}

/*
 * Binds the product selection dialog layout to a SelectProductViewModel. The constructor locates
 * 22 views, passes twenty to the base class and keeps the root FrameLayout and one ImageView as
 * private fields. The only expressions read data.entity, a LiveData of SelectProductDialogBean,
 * loading its url into that image and its name into tvProductTitle. Changes come in through
 * setData or through the observed LiveData; both set dirty bits under the object lock and request
 * a rebind. executeBindings later takes and clears those bits and reapplies both values.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

public class PfProductProductDetailDialogSelectProductBindingImpl extends PfProductProductDetailDialogSelectProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 21 are views found only by id; slots 0 to 2 (root, image and title) are not
        // listed here.
        sViewsWithIds.put(R.id.containerSelectProduct, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.ivLarge, 5);
        sViewsWithIds.put(R.id.productJiFenValueView, 6);
        sViewsWithIds.put(R.id.referenceLine, 7);
        sViewsWithIds.put(R.id.ivClose, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.bottomLinearLayout, 10);
        sViewsWithIds.put(R.id.tvNoStock, 11);
        sViewsWithIds.put(R.id.pf_product_dialog_order_button, 12);
        sViewsWithIds.put(R.id.containerAddBuy, 13);
        sViewsWithIds.put(R.id.llHint, 14);
        sViewsWithIds.put(R.id.tvDes, 15);
        sViewsWithIds.put(R.id.tvTags, 16);
        sViewsWithIds.put(R.id.llAddBuy, 17);
        sViewsWithIds.put(R.id.add_buy_continue_shopping, 18);
        sViewsWithIds.put(R.id.tvGoCart, 19);
        sViewsWithIds.put(R.id.addBuyRcv, 20);
        sViewsWithIds.put(R.id.addCartSuccessTitleGhost, 21);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public PfProductProductDetailDialogSelectProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots in all: the root, the two views that take expression values, and the nineteen
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailDialogSelectProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves observer slot 0 for data.entity; the casts follow the base
        // constructor's parameter order, so tvProductTitle, for example, comes from slot 2.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (com.heytap.store.product.productdetail.widget.DialogOrderButtonView) bindings[12]
            , (com.heytap.store.product.productdetail.widget.ProductJiFenValueView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        // tvProductTitle is both a public field and an expression target, so its layout tag is
        // cleared as well.
        this.tvProductTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh flag; any bit inside 0x7 makes executeBindings recompute
                // everything.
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
        // Only BR.data is recognised; any other id returns false, telling the caller this layout
        // has no such variable.
        if (BR.data == variableId) {
            setData((com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel Data) {
        // The field is assigned before flag 0x2 is set, so the next executeBindings reads the new
        // model.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding of the new data, then schedules executeBindings
        // instead of running it now.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the entity LiveData that executeBindings registers.
            case 0 :
                return onChangeDataEntity((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataEntity(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean> DataEntity, int fieldId) {
        // Only BR._all counts as a change here; any other field id returns false and triggers no
        // rebind.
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
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.productdetail.data.SelectProductDialogBean dataEntityGetValue = null;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean> dataEntity = null;
        java.lang.String dataEntityGetValueUrl = null;
        java.lang.String dataEntityGetValueName = null;
        com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel data = mData;

        // The mask 0x7 covers all three flags, so each change recomputes url and name together;
        // for example, a LiveData change gives 0x1 & 0x7 = 1, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.entity
                    dataEntity = data.getEntity();
                }
                // Runs even when dataEntity is null, so replacing the model or its entity moves
                // observer slot 0 to the new LiveData or clears it.
                updateLiveDataRegistration(0, dataEntity);

                // getValue can be null before the LiveData holds a value; url and name then stay
                // null and are still pushed to the views.
                if (dataEntity != null) {
                    // read data.entity.getValue()
                    dataEntityGetValue = dataEntity.getValue();
                }

                if (dataEntityGetValue != null) {
                    // read data.entity.getValue().url
                    dataEntityGetValueUrl = dataEntityGetValue.getUrl();
                    // read data.entity.getValue().name
                    dataEntityGetValueName = dataEntityGetValue.getName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Both adapters receive the value as read, null included, so a missing entity also
            // reaches the image and the title.
            com.heytap.store.product.businessbase.adapter.CategoryBindingAdapterKt.bindImageFromUrl(this.mboundView1, dataEntityGetValueUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductTitle, dataEntityGetValueName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.entity
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

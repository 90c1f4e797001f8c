package com.heytap.store.product.businessbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.BR;
import com.heytap.store.sdk.R;

// Generated-form binding of layout pf_product_search_brand_info_layout (written by hand: no data-binding processor runs in this build).
public class PfProductSearchBrandInfoLayoutBindingImpl extends PfProductSearchBrandInfoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the icon,
        // title and button occupy slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_brand_info_icon, 1);
        sViewsWithIds.put(R.id.search_brand_info_title, 2);
        sViewsWithIds.put(R.id.search_brand_info_button, 3);
    }

    /**
     * All bits are set until the constructor's invalidateAll() narrows them to the "rebind
     * everything" bit.
     */
    private long mDirtyFlags = -1L;

    public PfProductSearchBrandInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the root plus the three views with ids. sIncludes is null because
        // this layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductSearchBrandInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything". Bit 0x1, set by setData(), means "data
                // changed".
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
        if (BR.data == variableId) {
            setData((com.heytap.store.product.businessbase.data.BrandData.BrandInfoData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable com.heytap.store.product.businessbase.data.BrandData.BrandInfoData Data) {
        this.mData = Data;
        synchronized(this) {
            // ORed in so a pending full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock. A setData() during binding therefore
        // marks a fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.product.businessbase.data.BrandData.BrandInfoData data = mData;
        String title = null;
        String buttonText = null;
        // With data null, title and buttonText stay null and both texts are cleared. The icon is
        // never bound here.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            title = data.getTitle();
            buttonText = data.getButtonText();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchBrandInfoTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchBrandInfoButton, buttonText);
        }
    }
}
